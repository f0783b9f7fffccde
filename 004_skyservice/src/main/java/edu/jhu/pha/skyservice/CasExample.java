/*
 * Calls each CasServiceSoap operation once through the stub at args[0], reusing a single three-row
 * query. It prints the catalog, the revisions, the last DataSet element, the VOTable fields and
 * row count, the stream size and the FitsInDime result. A final bad query shows a server error
 * arriving as an AxisFault.
 */
package edu.jhu.pha.skyservice;

import java.net.URL;

import org.apache.axis.AxisFault;
import org.apache.axis.message.MessageElement;

/**
 * Example: calls each operation of the catalog service at the URL given as argument and prints
 * what comes back.
 */
public class CasExample {

    public static void main(String[] args) throws Exception {
        CasServiceSoapStub cas = new CasServiceSoapStub(new URL(args[0]), null);
        String sql = "select top 3 objID, ra, dec from PhotoObj order by objID";
        System.out.println("Catalog: " + cas.catalog());
        String[] revisions = cas.revisions().getString();
        System.out.println("Revisions: " + revisions.length + ", first " + revisions[0]);
        MessageElement[] set = cas.getDataSet(sql).get_any();
        System.out.println("DataSet: " + set[set.length - 1]);
        VOTABLE vo = cas.getVoTable(sql);
        TABLE table = vo.getRESOURCE(0).getTABLE(0);
        System.out.print("VOTable " + vo.getVersion() + ":");
        for (int i = 0; i < table.getFIELD().length; i++) {
            System.out.print(" " + table.getFIELD(i).getName() + "(" + table.getFIELD(i).getDatatype() + ")");
        }
        // Rows are reached through DATA, then TABLEDATA (an ArrayOfTR), then the TR array. TD(0)
        // is objID, the first column selected.
        TR[] rows = table.getDATA().getTABLEDATA().getTR();
        System.out.println(", " + rows.length + " rows, first objID " + rows[0].getTD(0));
        System.out.println("Stream: " + cas.getStream(sql).get_any().length + " elements");
        System.out.println("FitsInDime: " + cas.getFitsInDime(sql));
        // The invalid query is expected to raise an AxisFault, whose fault string is printed.
        try {
            cas.getDataSet("select nothing from nowhere");
        } catch (AxisFault fault) {
            System.out.println("Fault: " + fault.getFaultString());
        }
    }
}
