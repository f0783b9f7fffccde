/*
 * Shows four site labels filled from a CSV query of the SiteConstants table run through ExecSql.
 * When built, the query runs only if the proxy text is "false" or ServerOps reports a proxy. The
 * four labels are always added as special elements.
 */
package edu.jhu.pha.sdss.gagan.MainFrame;

import edu.jhu.pha.sdss.antriksh.gui.JStatusBar;
import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.antriksh.xml.ExecSql;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.util.StringTokenizer;

import javax.swing.JLabel;

/**
 * Contains status elements which are to be displayed to the user as part of the
 * MainFrame GUI.
 */
public class MainFrameStatusBar
        extends JStatusBar
{
    //INSTANCE Attributes
    private JLabel lbl1;
    private JLabel lbl2;
    private JLabel lbl3;
    private JLabel lbl4;

    private Resources resources;
    private ExecSql execSql;

    String tmp1;
    String tmp2;
    String tmp3;

    /**
     * Create the status bar.
     */
    private final void createStatusBar(String proxy) {

        if (proxy.equals("false"))
			{updateStatusBar();
      } else if((ServerOps.getInstance().proxy()))
            updateStatusBar();

        addSpecialElement(lbl1, true, 2);
        addSpecialElement(lbl2, true, 2);
        addSpecialElement(lbl3, true, 2);
        addSpecialElement(lbl4, true, 2);

    }


    public void updateStatusBar() {

      // result type 2 is CSV
      execSql.startWorker(this.resources.getDefaultServer(),
                        this.resources.getDefaultDatabase(),
                        "select * from SiteConstants", 2);
      // Tokens are counted from 1 across the whole CSV text. Token 8 goes to lbl2, 10 to lbl3 as
      // "Version …", 12 to lbl4 as "Date …" and 14 to lbl1. StringTokenizer skips empty fields, so
      // an empty value shifts the later positions.
      String tmp =  (String) execSql.get(2);
      StringTokenizer strc = new StringTokenizer(tmp, ",");
      int i = 1;
      while (strc.hasMoreTokens()) {
        String token = strc.nextToken();
        if(i==8) lbl2.setText(token);
        if(i==10) lbl3.setText("Version " + token);
        if(i==12) lbl4.setText("Date " + token);
        if(i==14) lbl1.setText(token);
        i++;

      }

    }

    // Initialize instance variables
    private final void initialize()
    {
        // lbl1 is not created here; the constructor sets it to the passed label after initialize
        // runs.
        lbl2 = new JLabel();
        lbl3 = new JLabel();
        lbl4 = new JLabel();
        this.resources = Resources.getInstance();
        this.execSql = new ExecSql();

        tmp1 = "";
        tmp2 = "";
        tmp3 = "";
    }

    /**
     * Creates the status bar; the given label becomes its first element.
     */
    public MainFrameStatusBar(JLabel com, String proxy)
    {
        initialize();
        lbl1 = com;
        createStatusBar(proxy);
    }

}
