package edu.jhu.pha.skyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URL;

import org.apache.axis.AxisFault;
import org.apache.axis.message.MessageElement;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SkyQAServer;

public class CasServiceSoapStubTest {
    /**
     * In the seeded PhotoObj, objID is 587722981000000000 plus the row number, so this query gives
     * the rows ending in 001 and 002, in that order.
     */
    private static final String SQL = "select top 2 objID, run from PhotoObj order by objID";
    private static SkyQAServer server;
    private static CasServiceSoap cas;

    @BeforeClass
    public static void start() throws Exception {
        server = SkyQAServer.start(0);
        cas = new CasServiceSoapStub(new URL("http://localhost:" + server.port() + "/CasService.asmx"), null);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void catalogIsTheDatabaseName() throws Exception {
        assertEquals("demo", cas.catalog());
    }

    @Test
    public void revisionsListTheDatabase() throws Exception {
        ArrayOfString r = cas.revisions();
        // The first string is "H2 " plus the engine version. After it comes one "demo.<table>"
        // entry per table in schema dbo.
        assertTrue(r.getString(0).startsWith("H2 "));
        assertTrue(java.util.Arrays.asList(r.getString()).contains("demo.PhotoObj"));
    }

    @Test
    public void queryAsDataSet() throws Exception {
        MessageElement[] any = cas.getDataSet(SQL).get_any();
        // The answer holds the schema element followed by the diffgram that carries the rows.
        assertEquals(2, any.length);
        assertEquals("schema", any[0].getName());
        String rows = any[1].toString();
        assertTrue(rows, rows.contains("<objID>587722981000000002</objID>"));
    }

    @Test
    public void queryAsVOTable() throws Exception {
        VOTABLE vo = cas.getVoTable(SQL);
        assertEquals("1.1", vo.getVersion());
        TABLE t = vo.getRESOURCE(0).getTABLE(0);
        assertEquals("run", t.getFIELD(1).getName());
        // run is an INTEGER column, which the server maps to the VOTable datatype "int".
        assertEquals(FIELDDatatype._int, t.getFIELD(1).getDatatype());
        TR[] rows = t.getDATA().getTABLEDATA().getTR();
        assertEquals(2, rows.length);
        // rows[1] is the second row, and TD 0 is its objID column.
        assertEquals("587722981000000002", rows[1].getTD(0).toString());
    }

    @Test
    public void queryAsStream() throws Exception {
        MessageElement[] any = cas.getStream(SQL).get_any();
        assertEquals(2, any.length);
        // In GetStream, each row is one element with its columns as attributes, so any[0] is the
        // first row.
        assertEquals("587722981000000001", any[0].getAttribute("objID"));
    }

    @Test
    public void fitsInDimeCountsTheRows() throws Exception {
        // GetFitsInDime answers only with the number of rows the query returned.
        assertEquals(2, cas.getFitsInDime(SQL));
    }

    @Test
    public void badQueryIsAFaultWithTheServersMessage() throws Exception {
        try {
            cas.getVoTable("select nothing from nowhere");
            fail();
        } catch (AxisFault f) {
            // The fault string carries the database's own error text, which names the missing
            // table.
            assertTrue(f.getFaultString(), f.getFaultString().contains("\"nowhere\" not found"));
        }
    }
}
