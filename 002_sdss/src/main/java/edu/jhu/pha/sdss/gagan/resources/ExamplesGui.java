/*
 * Shows an internal window that lists the bundled example SQL queries by readable name, with the
 * leading comment of the selected query shown beside it. Pressing Open or double-clicking loads
 * the query into a new query editor window. The constructor builds okayAction first and then the
 * panels. createSplitPane fills the examples array, which the list, valueChanged, setDescription
 * and ok all index, so list position i refers to examples[i]. A query's text is read again from
 * the class path on every selection and every open.
 */
package edu.jhu.pha.sdss.gagan.resources;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.config.EditorConfig;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ExamplesGui extends JInternalFrame
							implements ListSelectionListener
{
	/**
	 * Holds the short names in the same order as examples, so its selected index is also an index
	 * into that array.
	 */
	private JList exampleList;

	// text area for the description of the examples
	private JTextArea description;

	// list of examples
	private String[] examples;

	// ok action; open the selected example
	Action okayAction;

	// react to selection
	public void valueChanged(ListSelectionEvent lse)
	{
		// An index outside examples is caught and ignored, and the previous description stays in
		// place.
		try
		{
			// Skips events sent while the selection is still being dragged, and the -1 index
			// reported when nothing is selected.
			if(!lse.getValueIsAdjusting() && exampleList.getSelectedIndex()!=-1)
				setDescription(exampleList.getSelectedIndex());
		}
		catch(ArrayIndexOutOfBoundsException e){}
	}

	final void ok()
	{
		if(exampleList.getSelectedIndex()!=-1)
		{
			// newQueryFrame runs first because the following calls act on the active frame, which
			// they expect to be the one just created.
			MainFrame.getInstance().newQueryFrame();
			MainFrame.getInstance().getActiveInternalFrame().setText(
				getQueryFromJar(examples[exampleList.getSelectedIndex()]));
			// Cleared after setText so that loading the example does not leave the window marked
			// as edited.
			MainFrame.getInstance().getActiveInternalFrame().setEdited(false);
			// The title is the full file name, not the short name shown in the list.
			MainFrame.getInstance().getActiveInternalFrame().setTitle(
				examples[exampleList.getSelectedIndex()]);
		}
	}

	public JPanel createTop(JPanel p)
	{
		p.setBorder(BorderFactory.createTitledBorder("Choose an example..."));
		p.setLayout(new BorderLayout());
		p.add(createSplitPane(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT)),
			BorderLayout.CENTER);
		p.add(buildBottom(new JPanel()), BorderLayout.SOUTH);
		return p;
	}

	// create the panel with the open button
	private final JPanel buildBottom(JPanel p)
	{
		p.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// ok button
		JButton okButton = new JButton("Open");
		// okayAction must already exist here, so initFields runs before the panels are built.
		okButton.addActionListener(okayAction);
		p.add(okButton);
		p.setBorder(BorderFactory.createLoweredBevelBorder());
		return p;
	}

	public JSplitPane createSplitPane(JSplitPane p)
	{
		// list the samples under their short names
		examples = getSamples();
		DefaultListModel listModel = new DefaultListModel();
		// Adding names in array order keeps the list index equal to the examples index.
		for(int i=0; i<examples.length; i++)
			listModel.addElement(getShortName(examples[i]));
		exampleList = new JList(listModel);
		exampleList.addListSelectionListener(this);
		exampleList.addMouseListener(new OkListener(this));
		description = new JTextArea();
		description.setEditable(false);
		description.setSize(400,400);
		description.setColumns(400);
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		p.setLeftComponent(new JScrollPane(exampleList));
		p.setRightComponent(new JScrollPane(description));
		p.setDividerLocation(300);
		return p;
	}

	// trim off all the extra chars
	public String getShortName(String s)
	{
		// The remaining steps drop the first 'a' followed by digits and an underscore, then turn
		// every underscore into a space, so "Using_BETWEEN" becomes "Using BETWEEN".
		return EditorConfig.replace(".sql", s).replaceFirst
			("a[0-9]+_", "").replaceAll("_"," ");
	}

	// obtain a description
	public void setDescription(int index)
	{
		description.setText(simpleText(getQueryFromJar(examples[index])));
	}

	// copy the leading "--" comment lines as the description,
	// dropping the comment markers and line breaks;
	// stops at the first line that does not start with '-'
	private final String simpleText(String s)
	{
		StringBuffer temp=new StringBuffer(s);
		StringBuffer des=new StringBuffer();
		int count=0;

		// Starts at 2 to skip the first line's leading "--". For "-- Find stars\n-- by
		// color\nSELECT" the result is " Find stars by color", because the space after each "--"
		// separates the joined lines.
		for(int i=2; i<temp.length(); i++)
		{
			char c=temp.charAt(i);
			// A negative count skips the two characters after each newline, which are the "--"
			// that opens the next comment line.
			if(count<0)
				count++;
			else
			{
				if(c!='\n')
					des.append(c);
				if(c=='\n' && temp.charAt(i+1)!='-')
					break;
				if(c=='\n')
					count=-2;
			}
		}
		return des.toString();
	}

	// return hardcoded string list
	private final String[] getSamples()
	{
		return new String[]
		{
			"Basic_SELECT_FROM_WHERE.sql",
			"Galaxies_two_criteria.sql",
			"Unclassified_spectra.sql",
			"Galaxies_multiple_criteria.sql",
			"Spatial_unit_vectors.sql",
			"CVs_using_colors.sql",
			"Data_subsample.sql",
			"Low_z_QSOs_by_colors.sql",
			"Velocities_and_errors.sql",
			"Using_BETWEEN.sql",
			"Moving_asteroids.sql",
			"Quasars_in_imaging.sql",
			"Object_counts_and_logic.sql",
			"Galaxy_star_blends.sql",
			"Stars_in_specific_fields.sql",
			"Using_three_tables.sql",
			"Objects_close_pairs.sql",
			"QSOs_in_spectroscopy.sql",
			"Errors_using_flags.sql",
			"Elliptical_galaxies.sql",
			"Galaxies_blue_centers.sql",
			"Diameter_limited_galaxies.sql",
			"Extremely_red_galaxies.sql",
			"LRG_sample.sql",
			"Galaxies_by_spectra.sql",
			"Galaxies_by_spectra2.sql",
			"Binary_stars_colors.sql",
			"QSOs_broadlines_near_galaxy.sql",
			"Galaxies_unsaturated_near_coord.sql",
			"Ellipticals_odd_lines.sql",
			"Search_near_BCGs.sql",
			"Broadest_spectral_lines.sql",
			"Gridded_galaxy_counts.sql",
			"Galaxy_counts_HTM_grid.sql",
			"Stars_multiply_measured.sql"
		};
	}

	private final String getJarPath(String s)
	{
		return new StringBuffer()
			.append(
				"edu/jhu/pha/sdss/gagan/resources/examples/")
			.append(s).toString();
	}

	// pull a query out of the local jar file
	private final String getQueryFromJar(String name)
	{
		try
		{
			String inname=getJarPath(name);
			// Resolves the path built by getJarPath against the system class loader.
			ClassLoader cl=ClassLoader.getSystemClassLoader();
			InputStreamReader in=new InputStreamReader
				(cl.getResourceAsStream(inname));
			StringBuffer sbuff=new StringBuffer();
			// Reads to the end of the stream, not only what is ready at once.
			int c;
			while((c = in.read()) != -1)
				sbuff.append((char)c);
			in.close();
			// chop off the \n on the end if need be
			String toRet=sbuff.toString().trim();
			// drop a trailing end-of-stream char if one was read
			if(toRet.charAt(toRet.length()-1)==((char)-1))
				toRet=new String(toRet.toCharArray(), 0, toRet.length()-1);
			return toRet;
		}
		catch(IOException e)
		{
		}
		// Reached only when reading throws an IOException, so the caller then gets null.
		return null;
	}

	private final void initFields()
	{
		okayAction=new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				ok();
			}
		};
	}

	public ExamplesGui()
	{
		// The title, then resizable, closable, not maximizable and iconifiable.
		super("Example Queries", true, true, false, true);
		// initFields must come before createTop because buildBottom attaches okayAction to the
		// Open button.
		initFields();

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add
			(createTop(new JPanel()), BorderLayout.CENTER);
		setSize(600, 300);
		moveToFront();
		setVisible(true);
		setFrameIcon(Resources.EXAMPLE_ICON);
		try
		{
			// Any exception thrown while selecting the frame is ignored, and the window stays
			// shown.
			this.setSelected(true);
		}
		catch(Exception e){}
	}

	// open a new window on double click
	private static class OkListener extends MouseAdapter
	{

		final ExamplesGui examplesGui;

		public void mouseClicked(MouseEvent e)
		{
			// A single click only changes the selection, while a double click opens the example
			// just as the Open button does.
			if(e.getClickCount()==2)
				examplesGui.ok();
		}

		private OkListener(ExamplesGui examplesgui_)
		{
			examplesGui = examplesgui_;
		}
	}
}
