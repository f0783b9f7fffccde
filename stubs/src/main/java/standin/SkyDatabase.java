/*
 * Stand-in for the remote sky-survey catalog behind the query endpoint: an embedded H2 database
 * (MSSQLServer mode) filled at start with a small made-up schema, metadata tables and seeded
 * data. Used by SkyQAServer and CasService in this folder; not part of the program.
 */
package standin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Random;

public class SkyDatabase {
    static final String SETTINGS = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE"
            + ";NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1";

    final String name;

    /** creates and fills the in-memory database; size is the number of PhotoObj rows */
    public SkyDatabase(String name, int size, long seed) throws SQLException {
        this.name = name;
        try (Connection c = DriverManager.getConnection("jdbc:h2:mem:" + name + SETTINGS);
             Statement s = c.createStatement()) {
            s.execute("create schema if not exists dbo");
        }
        try (Connection c = connect()) {
            c.setAutoCommit(false);
            createSchema(c);
            fill(c, size, new Random(seed));
            c.commit();
        }
    }

    public Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:h2:mem:" + name + SETTINGS + ";SCHEMA=dbo");
    }

    private static final String[] TABLES = {
        "PhotoObj|U|Photometric objects from the imaging|The <b>PhotoObj</b> table holds one row per detected object.",
        "Field|U|Imaging fields|One row per field of a run and camera column.",
        "SpecObj|U|Spectroscopic objects|One row per spectrum, with its redshift and class.",
        "SpecLine|U|Spectral lines|Lines measured in each spectrum.",
        "Neighbors|U|Pairs of nearby objects|Every pair of objects closer than 0.5 arcmin.",
        "Galaxy|V|Primary objects classified as galaxies|View of PhotoObj with type 3 and mode 1.",
        "Star|V|Primary objects classified as stars|View of PhotoObj with type 6 and mode 1.",
        "PhotoType|V|Photometric object types|Values of PhotoObj.type.",
        "PhotoFlags|V|Photometric flags|Bits of PhotoObj.flags.",
        "SpecClass|V|Spectral classes|Values of SpecObj.specClass.",
        "SpecLineNames|V|Spectral line names|Values of SpecLine.lineID.",
        "dbObjects|U|Objects of this database|Name, type and description of every table, view and function.",
        "DBColumns|U|Columns of the tables|Unit, UCD, enumeration and description of each column.",
        "DataConstants|U|Named constants|Names and values of the enumerations.",
        "SDSSConstants|U|Survey constants|Constants of the survey.",
        "SDSSConsts|U|Survey constants|Constants of the survey, in SDSSConstants.",
        "StripeDefs|U|Stripe definitions|Limits of each imaging stripe.",
        "ProfileDefs|U|Radial profile bins|Radii of the annuli of the radial profiles.",
        "fPhotoTypeN|F|Name of a photometric type|Returns the name of a PhotoType value.",
        "fPhotoType|F|Value of a photometric type|Returns the value of a PhotoType name.",
        "fSpecClassN|F|Name of a spectral class|Returns the name of a SpecClass value.",
        "fSpecClass|F|Value of a spectral class|Returns the value of a SpecClass name.",
        "fPhotoFlags|F|Value of a photometric flag|Returns the bit of a PhotoFlags name.",
    };

    private static final String[] CONSTANTS = {
        "PhotoType|UNKNOWN|0|Unknown", "PhotoType|COSMIC_RAY|1|Cosmic ray", "PhotoType|DEFECT|2|Defect",
        "PhotoType|GALAXY|3|Extended object", "PhotoType|GHOST|4|Ghost", "PhotoType|KNOWNOBJ|5|Known object",
        "PhotoType|STAR|6|Point source",
        "PhotoFlags|CANONICAL_CENTER|1|Measured at the canonical centre", "PhotoFlags|BRIGHT|2|Bright detection",
        "PhotoFlags|EDGE|4|Too close to the edge", "PhotoFlags|BLENDED|8|Blended with others",
        "PhotoFlags|CHILD|16|Product of a deblend", "PhotoFlags|NODEBLEND|64|Not deblended",
        "PhotoFlags|SATURATED|262144|Contains saturated pixels",
        "SpecClass|UNKNOWN|0|Unknown", "SpecClass|STAR|1|Star", "SpecClass|GALAXY|2|Galaxy",
        "SpecClass|QSO|3|Quasar", "SpecClass|HIZ_QSO|4|High-redshift quasar", "SpecClass|SKY|5|Sky",
        "SpecLineNames|Lya_1216|1216|Lyman alpha", "SpecLineNames|CIV_1549|1549|Carbon IV",
        "SpecLineNames|MgII_2800|2800|Magnesium II", "SpecLineNames|Hb_4863|4863|H beta",
        "SpecLineNames|OIII_5008|5008|Oxygen III", "SpecLineNames|Ha_6565|6565|H alpha",
    };

    private static final String[] ENUMS = {
        "PhotoObj|type|PhotoType", "PhotoObj|flags|PhotoFlags", "SpecObj|specClass|SpecClass", "SpecLine|lineID|SpecLineNames",
    };

    private static void createSchema(Connection c) throws SQLException {
        Statement s = c.createStatement();
        s.execute("create table PhotoObj (objID bigint primary key, run int, camcol int, field int, fieldID bigint,"
                + " parentID bigint, nChild int, mode int, type int, flags bigint, ra float, dec float,"
                + " cx float, cy float, cz float, htmID bigint, u real, g real, r real, i real, z real,"
                + " fiberMag_u real, fiberMag_g real, petroRad_r real, petroR50_r real, fracDeV_r real,"
                + " rowv real, colv real, rowvErr real, colvErr real)");
        s.execute("create table Field (fieldID bigint primary key, run int, camcol int, field int, ra float, dec float,"
                + " quality int, seeing_r real)");
        s.execute("create table SpecObj (specObjID bigint primary key, bestObjID bigint, plate int, fiberID int,"
                + " ra float, dec float, z real, zConf real, specClass int, velDisp real)");
        s.execute("create table SpecLine (specObjID bigint, lineID int, wave real, ew real, sigma real)");
        s.execute("create table Neighbors (objID bigint, neighborObjID bigint, distance real, neighborType int,"
                + " neighborMode int)");
        s.execute("create table dbObjects (name varchar(64), type char(1), description varchar(256), text varchar(1024))");
        s.execute("create table DBColumns (tablename varchar(64), name varchar(64), unit varchar(16), ucd varchar(32),"
                + " enum varchar(64), description varchar(256))");
        s.execute("create table DataConstants (field varchar(64), name varchar(64), value bigint, description varchar(256))");
        s.execute("create table SDSSConstants (name varchar(64), value float, unit varchar(16), description varchar(256))");
        s.execute("create table StripeDefs (stripe int, hemisphere char(1), eta float, lambdaMin float, lambdaMax float,"
                + " htmArea varchar(64))");
        s.execute("create table ProfileDefs (bin int, rInner real, rOuter real, aAnnulus real)");
        s.execute("create view Galaxy as select * from PhotoObj where type = 3 and mode = 1");
        s.execute("create view Star as select * from PhotoObj where type = 6 and mode = 1");
        for (String f : new String[] {"PhotoType", "PhotoFlags", "SpecClass", "SpecLineNames"}) {
            s.execute("create view " + f + " as select name, value, description from DataConstants where field = '" + f + "'");
        }
        for (String f : new String[] {"fPhotoTypeN", "fPhotoType", "fSpecClassN", "fSpecClass", "fPhotoFlags"}) {
            s.execute("create alias " + f + " for 'standin.SkyDatabase." + f + "'");
        }
        insert(c, "insert into dbObjects values (?, ?, ?, ?)", TABLES);
        insert(c, "insert into DataConstants values (?, ?, ?, ?)", CONSTANTS);
        insert(c, "insert into SDSSConstants values (?, ?, ?, ?)", new String[] {
            "arcSecPerPixel|0.396|arcsec|Size of a pixel", "pixelsPerField|2048|pixel|Width of a field",
            "surveyEpoch|2000|year|Epoch of the coordinates"});
        insert(c, "insert into StripeDefs values (?, ?, ?, ?, ?, ?)", new String[] {
            "9|N|-30|-60|60|N2_9", "10|N|-27.5|-60|60|N2_10", "82|S|-32.5|-50|50|S2_82"});
        insert(c, "insert into ProfileDefs values (?, ?, ?, ?)", new String[] {
            "0|0|0.56|0.98", "1|0.56|1.69|8.00", "2|1.69|2.59|12.07", "3|2.59|4.41|39.11"});
        ResultSet rs = s.executeQuery("select TABLE_NAME, COLUMN_NAME from INFORMATION_SCHEMA.COLUMNS"
                + " where TABLE_SCHEMA = 'dbo' order by TABLE_NAME, ORDINAL_POSITION");
        PreparedStatement p = c.prepareStatement("insert into DBColumns values (?, ?, ?, ?, ?, ?)");
        while (rs.next()) {
            String t = rs.getString(1), col = rs.getString(2), e = "";
            for (String en : ENUMS) {
                String[] x = en.split("\\|");
                if (x[0].equals(t) && x[1].equals(col)) e = x[2];
            }
            boolean angle = col.equals("ra") || col.equals("dec");
            p.setString(1, t);
            p.setString(2, col);
            p.setString(3, angle ? "deg" : col.length() == 1 && "ugriz".contains(col) ? "mag" : "");
            p.setString(4, angle ? "pos.eq." + col : "");
            p.setString(5, e);
            p.setString(6, "The " + col + " column of " + t);
            p.addBatch();
        }
        p.executeBatch();
    }

    private static void insert(Connection c, String sql, String[] rows) throws SQLException {
        PreparedStatement p = c.prepareStatement(sql);
        for (String row : rows) {
            String[] v = row.split("\\|", -1);
            for (int k = 0; k < v.length; k++) p.setString(k + 1, v[k]);
            p.addBatch();
        }
        p.executeBatch();
    }

    /**
     * Unlike the catalog it imitates, every value here is computed from the row number or drawn
     * from the seeded Random, so the same size and seed give the same rows.
     */
    private static void fill(Connection c, int size, Random rnd) throws SQLException {
        PreparedStatement photo = c.prepareStatement("insert into PhotoObj values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        PreparedStatement field = c.prepareStatement("insert into Field values (?,?,?,?,?,?,?,?)");
        PreparedStatement spec = c.prepareStatement("insert into SpecObj values (?,?,?,?,?,?,?,?,?,?)");
        PreparedStatement line = c.prepareStatement("insert into SpecLine values (?,?,?,?,?)");
        PreparedStatement nb = c.prepareStatement("insert into Neighbors values (?,?,?,?,?)");
        int[] runs = {756, 1035, 2125};
        for (int run : runs) {
            for (int camcol = 1; camcol <= 6; camcol++) {
                for (int f = 100; f < 110; f++) {
                    Object[] v = {fieldID(run, camcol, f), run, camcol, f, 178 + (f - 100) * 0.8, -1.25 + camcol * 0.4,
                        1 + rnd.nextInt(3), 1.0 + rnd.nextFloat()};
                    batch(field, v);
                }
            }
        }
        field.executeBatch();
        int[] lines = {1216, 1549, 2800, 4863, 5008, 6565};
        long prevObj = 0;
        int prevType = 0;
        for (int n = 1; n <= size; n++) {
            long objID = 587722981000000000L + n;
            int run = runs[rnd.nextInt(runs.length)], camcol = 1 + rnd.nextInt(6), f = 100 + rnd.nextInt(10);
            // every 25th object is a deblended parent; the next two are its children
            boolean child = n % 25 == 1 || n % 25 == 2;
            int type = child ? (n % 25 == 1 ? 3 : 6) : rnd.nextInt(5) < 3 ? 3 : 6;
            int mode = n % 40 == 0 ? 2 : 1;
            long flags = (rnd.nextInt(8) == 0 ? 262144L : 0) | (rnd.nextInt(2) == 0 ? 1 : 0) | (child ? 16 : 0);
            double ra = 178 + rnd.nextDouble() * 10, dec = -1.25 + rnd.nextDouble() * 2.5;
            double rr = Math.toRadians(ra), dr = Math.toRadians(dec);
            float r = 14 + rnd.nextFloat() * 8;
            float gr = type == 3 ? 0.3f + rnd.nextFloat() * 1.2f : 0.1f + rnd.nextFloat() * 1.0f;
            float ug = type == 3 ? 0.9f + rnd.nextFloat() * 1.3f : 0.2f + rnd.nextFloat() * 1.6f;
            float ri = 0.05f + rnd.nextFloat() * 0.8f, iz = 0.05f + rnd.nextFloat() * 0.5f;
            float g = r + gr, u = g + ug, i = r - ri;
            boolean moving = rnd.nextInt(50) == 0;
            Object[] v = {objID, run, camcol, f, fieldID(run, camcol, f), child ? objID - (n % 25) : 0L, n % 25 == 0 ? 2 : 0,
                mode, type, flags, ra, dec, Math.cos(dr) * Math.cos(rr), Math.cos(dr) * Math.sin(rr), Math.sin(dr),
                (long) (ra * 1e6) * 4096 + (long) ((dec + 2) * 1e3), u, g, r, i, i - iz,
                u + 0.3f - rnd.nextFloat() * 0.6f, g + 0.3f, type == 3 ? 1 + rnd.nextFloat() * 10 : 1.2f,
                type == 3 ? 0.8f + rnd.nextFloat() * 4 : 1.0f, type == 3 ? rnd.nextFloat() : 0f,
                moving ? 0.1f + rnd.nextFloat() * 0.4f : rnd.nextFloat() * 0.02f,
                moving ? 0.1f + rnd.nextFloat() * 0.4f : rnd.nextFloat() * 0.02f, 0.01f + rnd.nextFloat() * 0.02f,
                0.01f + rnd.nextFloat() * 0.02f};
            batch(photo, v);
            if (n % 8 == 0) {
                int cls = type == 6 ? (rnd.nextInt(3) == 0 ? 3 : 1) : (rnd.nextInt(10) == 0 ? 0 : 2);
                long specID = 75094093000000000L + n;
                batch(spec, new Object[] {specID, objID, 266 + n % 20, n % 640, ra, dec,
                    cls == 3 ? 0.1f + rnd.nextFloat() * 3 : cls == 2 ? 0.02f + rnd.nextFloat() * 0.3f : 0f,
                    0.3f + rnd.nextFloat() * 0.7f, cls, 50 + rnd.nextFloat() * 300});
                for (int l : lines) {
                    batch(line, new Object[] {specID, l, (float) l, rnd.nextFloat() * 40, cls == 3 ? 10 + rnd.nextFloat() * 30 : rnd.nextFloat() * 15});
                }
            }
            if (prevObj != 0 && n % 3 == 0) {
                float d = rnd.nextFloat() * 0.1f;
                batch(nb, new Object[] {objID, prevObj, d, prevType, n % 9 == 0 ? 2 : 1});
                batch(nb, new Object[] {prevObj, objID, d, type, n % 9 == 0 ? 2 : 1});
            }
            prevObj = objID;
            prevType = type;
            if (n % 500 == 0) {
                photo.executeBatch();
                spec.executeBatch();
                line.executeBatch();
                nb.executeBatch();
            }
        }
        photo.executeBatch();
        spec.executeBatch();
        line.executeBatch();
        nb.executeBatch();
    }

    private static long fieldID(int run, int camcol, int field) {
        return ((long) run << 32) | (camcol << 16) | field;
    }

    private static void batch(PreparedStatement p, Object[] v) throws SQLException {
        for (int k = 0; k < v.length; k++) p.setObject(k + 1, v[k]);
        p.addBatch();
    }

    private static String constant(Connection c, String field, String column, String where, Object v) throws SQLException {
        try (PreparedStatement p = c.prepareStatement("select " + column + " from DataConstants where field = ? and " + where + " = ?")) {
            p.setString(1, field);
            p.setObject(2, v);
            ResultSet rs = p.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** the value of the named constant of a field, ignoring case; null if there is none */
    private static Long value(Connection c, String field, String name) throws SQLException {
        String v = constant(c, field, "value", "upper(name)", name.toUpperCase());
        return v == null ? null : Long.valueOf(v);
    }

    public static String fPhotoTypeN(Connection c, int value) throws SQLException {
        return constant(c, "PhotoType", "name", "value", value);
    }

    public static Long fPhotoType(Connection c, String name) throws SQLException {
        return value(c, "PhotoType", name);
    }

    public static String fSpecClassN(Connection c, int value) throws SQLException {
        return constant(c, "SpecClass", "name", "value", value);
    }

    public static Long fSpecClass(Connection c, String name) throws SQLException {
        return value(c, "SpecClass", name);
    }

    public static Long fPhotoFlags(Connection c, String name) throws SQLException {
        return value(c, "PhotoFlags", name);
    }
}
