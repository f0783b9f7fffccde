/*
 * Shows a header with a title and a stick/unstick button above one of two bodies: an HTML
 * description split above one table, or two stacked tables holding an enumerated value's access
 * functions and data values. init replaces the body only when the requested kind differs from the
 * current one. The first table is shared by both bodies; the second table is made once, when first
 * needed. The description editor is remade each time the split body is built.
 */
package edu.jhu.pha.sdss.gagan.MainFrame;

import edu.jhu.pha.sdss.ComponentTable.ComponentTable;
import edu.jhu.pha.sdss.antriksh.gui.TableResultPane;
import edu.jhu.pha.sdss.gagan.models.InfoTableModel;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class InfoPane extends JPanel {

  public boolean stuck;
  private volatile ComponentTable table;
  private volatile ComponentTable table2;
  private volatile JEditorPane longDescrip;
  private JLabel title;
  private JScrollPane descripScroll;
  private JComponent pane;
  private JButton sticker;
  private transient TableCellRenderer colorCellRenderer;
  private int type;

  Action stickyAction;

  /**
   * typ 0 builds the description/table split and typ 1 the two-table panel, placed in
   * BorderLayout's center. Because the body is rebuilt on each switch, going from 1 back to 0
   * makes a new description editor, and callers fill it only after init.
   */
  private final void init(int typ) {
    if (typ != type) {
      if (pane != null)
        remove(pane);
      switch (typ) {
        case 0: add(makeInfo(),"Center"); break;
        case 1: add(makeEnumInfo(),"Center"); break;
      }
    }
    type = typ;
  }

  public void setInfo(String heading,String longDescription,TableModel model) {
    init(0);
    longDescrip.setText(longDescription);
    longDescrip.setCaretPosition(0);
    // model must be an InfoTableModel, or the cast throws before the table is changed.
    InfoTableModel itm = (InfoTableModel)model;
    table.setModel(model);
    title.setText(heading);
    // The width is fixed at 500, and the height is the total row height capped at 110 pixels, as
    // worked out by getPreferredTableHeight.
    table.setPreferredScrollableViewportSize(new Dimension( 500, getPreferredTableHeight(table) ));
    TableResultPane.resize(table,itm.getTitles(),true);
    boolean showDescrip = false;
    // A description longer than 7 characters is shown; a shorter one, such as an empty string,
    // hides its scroll pane. Both branches then set the divider to -1 so the split is laid out
    // again from the components' preferred sizes.
    if (longDescription.length() > 7)
      showDescrip = true;
    boolean show = showDescrip;
    descripScroll.setVisible(show);
    if (show)
      ( (JSplitPane)pane).setDividerLocation(-1);
    else
      ( (JSplitPane)pane).setDividerLocation(-1);
  }

  /**
   * etm provides two InfoTableModels: the shared first table gets the data values and table2 gets
   * the access functions, each viewport sized as in setInfo.
   */
  public void setEnumInfo(InfoTableModel.EnumCell etm) {
    init(1);
    title.setText("Enumerated Values");
    InfoTableModel dataValuesModel = etm.getDataValuesTable();
    table.setModel(dataValuesModel);
    InfoTableModel accessFunctionsModel = etm.getAccessFunctionsTable();
    table2.setModel(accessFunctionsModel);
    table.setPreferredScrollableViewportSize(new Dimension(500, getPreferredTableHeight(table)));
    table2.setPreferredScrollableViewportSize(new Dimension(500, getPreferredTableHeight(table2)));
    TableResultPane.resize(table, dataValuesModel.getTitles(), true);
    TableResultPane.resize(table2, accessFunctionsModel.getTitles(), true);
  }

  /**
   * For example, 8 rows of 16 pixels add up to 128, so 110 is returned; 3 such rows give 48, and
   * an empty table gives 0.
   */
  private final static int getPreferredTableHeight(JTable table) {
    int sizeLmt = 110;
    int height = 0;
    for (int i = 0; i < table.getRowCount(); i++)
      height += table.getRowHeight(i);
    return (height < sizeLmt) ? height : sizeLmt;
  }

  private final JSplitPane makeInfo() {

    // The shared table is wrapped in a new scroll pane each time; since a Swing component has one
    // parent, this takes it out of the enum panel.
    JScrollPane scrl = new JScrollPane(table);
    longDescrip = new JEditorPane();
    longDescrip.setEditable(false);
    longDescrip.setContentType("text/html");
    longDescrip.setEditable(false);
    // The description takes the title label's background colour so it matches the header.
    Color bg = title.getBackground();
    longDescrip.setBackground(bg);
    longDescrip.setMargin(new Insets(5,5,5,5));
    longDescrip.setBorder(BorderFactory.createEtchedBorder());
    longDescrip.setPreferredSize(new Dimension(80,50));
    longDescrip.setFocusTraversalKeysEnabled(false);
    descripScroll = new JScrollPane(longDescrip);
    pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, descripScroll, scrl);
    ((JSplitPane)pane).setOneTouchExpandable(true);
    return (JSplitPane)pane;
  }

  private final JPanel makeEnumInfo() {
    if (table2 == null) {
      table2 = new ComponentTable();
      table2.setFocusTraversalKeysEnabled(false);
      table2.setColumnSelectionAllowed(true);
      table2.setAutoResizeMode(table.AUTO_RESIZE_OFF);
    }
    // The access-functions table sits above the data-values table.
    JScrollPane scrl = new JScrollPane(table2);
    scrl.setBorder(BorderFactory.createTitledBorder("Access Function"));
    JScrollPane scrl2 = new JScrollPane(table);
    scrl2.setBorder(BorderFactory.createTitledBorder("Data Values"));
    pane = new JPanel();
    pane.setLayout(new BoxLayout(pane,BoxLayout.Y_AXIS));
    pane.add(scrl);
    pane.add(scrl2);
    return (JPanel)pane;
  }

  /**
   * Flips the flag; this is what the sticker button runs, through stickyAction.
   */
  public void setupSticker() {
    setupSticker(!stuck);
  }

  /**
   * The icon and border show the flag: a lowered bevel when stuck, an etched border when not.
   */
  public void setupSticker(boolean sticky) {
    this.stuck = sticky;
    if (stuck) {
      sticker.setIcon(Resources.STUCK_ICON);
      sticker.setBorder(BorderFactory.createLoweredBevelBorder());
    }
    else {
      sticker.setIcon(Resources.STICK_ICON);
      sticker.setBorder(BorderFactory.createEtchedBorder());
    }
  }

  private final void initStickyAction() {
    stickyAction = new AbstractAction() {
      public final void actionPerformed(ActionEvent ae) {
        setupSticker();
      }
    };
  }

  public InfoPane() {

    // The action has to exist before it is attached to the sticker below.
    initStickyAction();

    // -1 is neither body kind, so the first setInfo or setEnumInfo always builds a body.
    type = -1;

    // stuck is set to true only so that setupSticker() below flips it, so a new pane starts
    // unstuck and shows the stick icon.
    stuck = true;
    title = new JLabel();
    sticker = new JButton();
    sticker.addActionListener(stickyAction);
    sticker.setToolTipText("Stick/Unstick Window.  Stuck windows will not change info");
    setupSticker();
    table = new ComponentTable();
    setFocusTraversalKeysEnabled(false);
    table.setFocusTraversalKeysEnabled(false);
    table.setColumnSelectionAllowed(true);
    table.setAutoResizeMode(table.AUTO_RESIZE_OFF);

    JPanel panel = new JPanel(new BorderLayout());

    panel.add(sticker,"East");
    panel.add(title,"Center");

    setLayout(new BorderLayout());

    // Only the header is added here; the body comes with the first setInfo or setEnumInfo.
    add(panel,"North");

  }

}
