/*
 * Builds a status bar from four labels, one passed in by the caller and three created here, and
 * adds each of them with the same settings.
 */
package edu.jhu.pha.sdss.gagan.MainFrame;

import edu.jhu.pha.sdss.antriksh.gui.JStatusBar;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import javax.swing.JLabel;

public class MainFrameStatusBar extends JStatusBar
{
	private JLabel 		lbl1;
	private JLabel 		lbl2;
	private JLabel 		lbl3;
	private JLabel 		lbl4;

	private Resources 	resources;

	String 			tmp1;
	String 			tmp2;
	String 			tmp3;

	/**
	 * A null str throws here; only the exact string "false" triggers the update call.
	 */
	private final void createStatusBar(String str)
	{
		if(str.equals("false"))
		{
			updateStatusBar();
		}

		addSpecialElement(lbl1, true, 2.0f);
		addSpecialElement(lbl2, true, 2.0f);
		addSpecialElement(lbl3, true, 2.0f);
		addSpecialElement(lbl4, true, 2.0f);
	}

	public void updateStatusBar()
	{

	}

	private final void initialize()
	{
		lbl2 			= 		new JLabel();
		lbl3 			= 		new JLabel();
		lbl4 			= 		new JLabel();
		resources 		= 		Resources.getInstance();
		tmp1 			= 		"";
		tmp2 			= 		"";
		tmp3 			= 		"";
	}

	/**
	 * initialize must run before createStatusBar because it creates the labels that
	 * createStatusBar adds, and lbl1 is set from the argument just before that.
	 */
	public MainFrameStatusBar(JLabel lbl, String str)
	{
		super();
		initialize();
		lbl1 		=		lbl;
		createStatusBar(str);
	}

}
