/*
 * Fetches a query reply over HTTP and reads its XML in two ways. parseURL parses the whole reply
 * into a DOM, and parseDoc turns each child of the first root element into a String array of
 * attribute values, with a header row of names when getColumns(true) was called first. The static
 * setURL instead streams the reply through SAX and gathers the same attributes column by column.
 * Both go through open, which adds the proxy header when ServerOps reports a proxy.
 */
package edu.jhu.pha.sdss.antriksh.xml;

import edu.jhu.pha.sdss.antriksh.gui.ServerOps;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class Qrytoxmlparser{
    
    
    DocumentBuilderFactory dbf;
    DocumentBuilder db;
    Document doc;   
    boolean cols;
    public Qrytoxmlparser(){
        cols = false;
        try{   
            dbf = DocumentBuilderFactory.newInstance();
            // keep documents read from the server from pulling in external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            db = dbf.newDocumentBuilder();
        }catch(Exception e) {
            JOptionPane.showMessageDialog(null,"Error in initializing XML parser",
            "Error",JOptionPane.ERROR_MESSAGE);
            // Without a builder no reply can be read, so the user sees a dialog and the program
            // ends.
            System.exit(0);
        }
    }   

    /** opens the reply to a request URL, with the proxy header when a proxy is in use */
    private static InputStream open(String str) throws java.io.IOException {
            URLConnection connection =
            new URL(str).openConnection();
            if(ServerOps.getInstance().proxy())
            connection.setRequestProperty("Proxy-Authorization","encoded");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            return connection.getInputStream();
    }

    /**
     * Any failure in opening, parsing or reading, including a reply with no root element, yields
     * two one-element rows, "Server Error" then the exception text, so callers still get a header
     * row and a data row.
     */
    public Vector parseURL(String str) {
        try {
            doc = db.parse(open(str));
            return parseDoc();
        }catch(Exception e) {
            Vector vec = new Vector();
            String[] errorStr = new String[1];
            errorStr[0] = "Server Error";
            vec.addElement(errorStr);
            String[] excepStr = new String[1];
            excepStr[0] = e.toString();
            vec.addElement(excepStr);
            return vec;
        }
    }
     
    /**
     * The column names in order are written into a throwaway table, so this form drops them.
     */
    public static Hashtable setURL(String str) {
        return setURL(str, new Hashtable());
    }

    /**
     * Reads the rows of the first "root" element of the reply: column name to the Vector of its
     * values, in document order. The column names, in order, go into fields under
     * "ORIGINAL_ORDER". Any failure gives the single column ERROR holding the message, and no
     * "ORIGINAL_ORDER".
     */
    public static Hashtable setURL(String str, Hashtable fields) {
        final Hashtable result = new Hashtable();
        final Vector order = new Vector();
        try {
            InputStream in = open(str);
            try {
                SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                    // depth counts open elements. rootDepth is the depth of the first root, and
                    // done is set when that root closes, so later roots are ignored. For <root><R
                    // a="1" b="2"/><R a="3"/></root> the result maps a to [1, 3] and b to [2],
                    // with order [a, b]; an attribute missing from a record adds nothing, so the
                    // vectors can differ in length.
                    int depth, rootDepth = -1;
                    boolean done;
                    public void startElement(String uri, String local, String qName, Attributes atts) {
                        depth++;
                        if(done) return;
                        if(rootDepth == -1) {
                            if(qName.equals("root")) rootDepth = depth;
                            return;
                        }
                        if(depth != rootDepth + 1) return;
                        for(int i = 0; i < atts.getLength(); i++) {
                            String name = atts.getQName(i);
                            Vector v = (Vector) result.get(name);
                            if(v == null) {
                                result.put(name, v = new Vector());
                                order.add(name);
                            }
                            v.add(atts.getValue(i));
                        }
                    }
                    public void endElement(String uri, String local, String qName) {
                        if(depth == rootDepth) done = true;
                        depth--;
                    }
                });
            } finally {
                in.close();
            }
            fields.put("ORIGINAL_ORDER", order);
        } catch(Exception e) {
            // Columns gathered before the failure are dropped, so ERROR is the only key.
            result.clear();
            Vector msg = new Vector();
            msg.add(e.toString());
            result.put("ERROR", msg);
        }
        return result;
    }

    private  final Vector parseDoc() { 
      Vector resultSet = new Vector(100,50);
      String[] temp = null;
      NodeList parentNodeList = doc.getElementsByTagName("root");
      NodeList nl = parentNodeList.item(0).getChildNodes();
      for(int cnt = 0; cnt < nl.getLength();cnt++){
          NamedNodeMap nnmp = nl.item(cnt).getAttributes();
          // The header comes from the first child node; its names and values are read by the same
          // index, so the header lines up with records that carry the same attributes.
          if(cols){
              String[] colStr = new String[nnmp.getLength()];
              for (int cnt1 = 0; cnt1 < nnmp.getLength(); cnt1++) {
                  colStr[cnt1] = nnmp.item(cnt1).getNodeName();
                  // Clearing the flag here means only one header row is added per getColumns(true)
                  // call, provided that node has at least one attribute.
                  cols = false;
              }
              resultSet.addElement(colStr);
          }
          temp = new String[nnmp.getLength()];
          for(int cnt1 = 0;cnt1 < nnmp.getLength(); cnt1++)
              temp[cnt1] = nnmp.item(cnt1).getNodeValue();
          resultSet.addElement(temp);
    }          
    return resultSet;
}
public void getColumns(boolean cols){
    this.cols = cols;
}
public void cancelDb() {
    try{
    if(db != null){
        db = null;
        // Later parseURL calls use a new builder from the same factory; when db is null, nothing
        // is replaced.
        db = dbf.newDocumentBuilder();
        Runtime.getRuntime().gc();
    }
    }catch(Exception e){  System.out.println("Error in initializing XML Parser");  }
 }
}
