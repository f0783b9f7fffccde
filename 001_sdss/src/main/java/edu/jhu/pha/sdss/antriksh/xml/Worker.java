/*
 * Runs the query held by the given ExecSql and returns its result in the form chosen at
 * construction: 1 gives the table model, 2 the CSV text and 3 the XML text. The query runs first
 * in every case, and any other choice returns null.
 */
package edu.jhu.pha.sdss.antriksh.xml;

import edu.jhu.pha.sdss.gagan.models.QueryTableModel;

class Worker extends SwingWorker {
	
    public Object construct() {
        dbQry.dbExecute();
        if (resultChoice == 1)
        {
          tblModel = dbQry.getTableModel();
          return tblModel;
        }
        else if (resultChoice == 2)
        { 
            csvStr = dbQry.getCSV();
            return csvStr;
        }
        else if(resultChoice == 3)
        {
            xmlStr = dbQry.getXML();
            return xmlStr;
        }
        return null;
    }
    //Initialize instance variables
    private void initialize() {
      csvStr = "";
      xmlStr = "";
    }
    private ExecSql dbQry;
    private int resultChoice;
    private QueryTableModel tblModel;
    private String csvStr;
    private String xmlStr;
    //Constructor.
    public Worker(ExecSql eq, int choice) {
      initialize();
      dbQry = eq;
      resultChoice = choice;
    }
}
