/*
 * Shows a modal dialog for picking an image location as a URI, typed into an editable combo box or
 * picked with a file browser, and reports how the user closed it. The static IMAGE_URLS list is
 * shared by every instance; each change to it fires a property change, and every combo box
 * listening to it rebuilds its items from it. showOpenDialog resets the result, blocks until the
 * dialog is hidden, then returns the option set by OK, Cancel, Enter or closing the window. After
 * an approved dialog, getURL turns the selected text into a URL.
 */
package edu.jhu.pha.sdss.mirage.twoD2;

import edu.jhu.pha.ivoa.ErrorPrompter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ImageChooser
  implements ActionListener {

  public static final int APPROVE_OPTION = 0;
  public static final int CANCEL_OPTION = 1;
  public static final int ERROR_OPTION = -1;

  public ImageChooser() {
    this(null);
  }

  public ImageChooser(String initialDirectory) {
    // The combo box and file chooser must exist before createDialog, because the content pane adds
    // _uriField and the Browse action uses _fileChooser.
    _uriField = new ImageChooserJComboBox(this);
    _fileChooser = (initialDirectory == null ? new JFileChooser() :
		    new JFileChooser(initialDirectory));
    _fileChooser.addChoosableFileFilter(_fileChooser.getAcceptAllFileFilter());
    _fileChooser.setFileFilter(new ImageFileFilter());
    _dialog = createDialog(LOAD_IMAGE_TITLE);
    _dialog.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	  setOption(CANCEL_OPTION);
	}
      });
  }

  /**
   * Registered only on the OK button, through _me. It stores the chosen text in IMAGE_URLS so
   * later dialogs offer it. Adding fires a rebuild that removes all combo items and so loses the
   * selection; re-selecting the same string restores it.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == _okButton) {
      try {
	String uri = (String)_uriField.getSelectedItem();
	if (!IMAGE_URLS.contains(uri)) {
	  IMAGE_URLS.add(uri);
	  _uriField.setSelectedItem(uri);
	}
      }
      catch (Exception ex) {
	ErrorPrompter
	  .showErrorDialog(null,
			   "Could not add selected image URI to pulldown menu.",
			   ex);
      }
    }
  }

  public int showOpenDialog(Component parent) {
    // ERROR_OPTION stays the result only if the dialog is hidden without OK, Cancel, Enter or a
    // window close setting another option.
    setOption(ERROR_OPTION);
    _parent = parent;
    _dialog.setLocationRelativeTo(parent);
    // The dialog is modal, so this blocks until one of the handlers hides it.
    _dialog.show();
    return getOption();
  }

  /**
   * Each URL is added by its string form with no duplicate check, and each add fires its own
   * rebuild of every listening combo box.
   */
  public static synchronized void pushImageURLs(URL[] urls) {
    for (int i = 0; i < urls.length; i++)
      IMAGE_URLS.add(urls[i] + "");
  }

  /**
   * An entry with no scheme is read as a local path. For example, "/data/a.fits" becomes
   * "file:/data/a.fits". So is an entry that is no URI, such as a path with a space or a
   * backslash. A null selection makes the URI constructor throw.
   */
  public URL getURL() throws URISyntaxException, MalformedURLException {
    URI uri;
    try {
      uri = new URI((String)_uriField.getSelectedItem());
    }
    catch (URISyntaxException notUri) {
      return new File((String)_uriField.getSelectedItem()).toURI().toURL();
    }
    return (uri.getScheme() == null ?
	    new File(uri.toString()).toURI() : uri).toURL();
  }

  public int getOption() {
    return _option;
  }

  public static String revision() {
    return "$Revision: 1.4 $";
  }

  protected JDialog createDialog(String title)
    throws HeadlessException {
    // Modal with no owner frame; in a headless environment the JDialog constructor throws
    // HeadlessException.
    JDialog dialog = new JDialog((Frame)null, title, true);
    dialog.getContentPane().add(createContentPane());
    dialog.setSize(480, 150);
    return dialog;
  }

  protected JComponent createContentPane() {
    JPanel pane = new JPanel() {
	// Relies on children 0, 1 and 2 being the label, combo box and Browse button, in the order
	// they are added below.
	public void doLayout() {
	  // This puts the label, component, and button on the same line.
	  Component label = getComponent(0);
	  Component field = getComponent(1);
	  Component button = getComponent(2);
	  int hspace = 5;
	  Dimension lSize = label.getPreferredSize();
	  Dimension fSize = field.getPreferredSize();
	  Dimension bSize = button.getPreferredSize();
	  int x, y, lWidth, fWidth, bWidth;
	  lWidth = (int)lSize.getWidth();
	  bWidth = (int)bSize.getWidth();
	  // The field takes the leftover width after the 5-pixel start, two gaps and a right margin.
	  // With width 470, label 30 and button 90, the field gets 470 - 30 - 90 - 20 = 330, placed at
	  // x 40, and the button at x 375.
	  fWidth = getWidth() - lWidth - bWidth - (4 * hspace);
	  x = y = 5;
	  label.setBounds(x, y, lWidth, (int)lSize.getHeight());
	  field.setBounds(x += (lWidth + hspace), y, fWidth, (int)fSize.getHeight());
	  button.setBounds(x += (fWidth + hspace), y, bWidth, (int)bSize.getHeight());
	}
      };
    pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    JLabel label = new JLabel(FILENAME_URI);
    JButton browseButton = new JButton(new AbstractAction(BROWSE) {
	public void actionPerformed(ActionEvent e) {
	  if (_fileChooser.showOpenDialog(_parent) == JFileChooser.APPROVE_OPTION) {
	    // The file's URI in ASCII form is added to this combo box only, not to IMAGE_URLS, so it
	    // stays listed after the next rebuild only if OK then stores it.
	    String selection = _fileChooser.getSelectedFile().toURI().toASCIIString();
	    _uriField.addItem(selection);
	    _uriField.setSelectedItem(selection);
	  }
	}
      });

    pane.add(label);
    pane.add(_uriField);
    pane.add(browseButton);
    Box contentPane = Box.createVerticalBox();
    contentPane.add(pane);
    contentPane.add(new ControlPanel(this));
    return contentPane;
  }

  protected static class ImageChooserJComboBox extends JComboBox
    implements PropertyChangeListener {
    /**
     * Used to set the owning dialog's result and hide it when Enter is pressed in the editor.
     */
    final ImageChooser chooser;
    public ImageChooserJComboBox(ImageChooser chooser) {
      // Starts with the current contents of the shared list; later changes come through
      // propertyChange.
      super(IMAGE_URLS.toArray(new Object[0]));
      this.chooser = chooser;
      IMAGE_URLS.addPropertyChangeListener(this);

      // Making it editable adds a text field
      setEditable(true);

      // text field yields ActionEvens when user hits return
      getEditor().addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
	    setEnabled(false); // Disable to avoid entering crap one might
	    // selects crap from the combo box list
	    //
	    // Return intead of item selection
	    String selection = (String)getEditor().getItem();
	    // A null or empty entry is ignored and leaves the dialog open; anything else approves the
	    // dialog and closes it, as OK does.
	    if (selection != null && !"".equals(selection)) {
	      if (!IMAGE_URLS.contains(selection))
		IMAGE_URLS.add(selection);
	      setSelectedItem(selection);
	      chooser.setOption(APPROVE_OPTION);
					  chooser._dialog.hide();
	    }
	    setEnabled(true); // Re-enable
	  }
	});
    }

    public void propertyChange(PropertyChangeEvent e) {
      // Only events from the shared list rebuild the items, in its order. Disabling during the
      // rebuild keeps the transient removals from acting as user selections.
      if (e.getSource() == IMAGE_URLS) {
	setEnabled(false);
	removeAllItems();
	for (Iterator i = IMAGE_URLS.iterator(); i.hasNext();)
	  addItem(i.next());
	setEnabled(true);
      }
    }

    public Dimension getMaximumSize() {
      Dimension result = super.getMaximumSize();
      // Keeps the superclass maximum width but limits the maximum height to the preferred height.
      result.setSize(result.getWidth(), getPreferredSize().getHeight());
      return result;
    }

    /**
     * Linear scan with equals that stops at the first match; an empty box gives false.
     */
    public boolean containsItem(Object o) {
      boolean result = false;
      for (int i = 0; i < getItemCount() && !result; i++)
	result = getItemAt(i).equals(o);
      return result;
    }
  }

  protected static class ControlPanel extends JPanel {
    final ImageChooser chooser;
    public ControlPanel(ImageChooser chooser) {
      this.chooser = chooser;
      setLayout(new FlowLayout());
      // The OK button is created here and stored on the chooser, so actionPerformed can recognise
      // it as the event source.
      chooser._okButton = new JButton(new AbstractAction(OK) {
	  public void actionPerformed(ActionEvent e) {
	    chooser.setOption(APPROVE_OPTION);
	    chooser._dialog.hide();
	  }
	});
      add(chooser._okButton);
      // The second listener, chooser._me, is the chooser itself; _me is set by its field
      // initializer before the constructor body builds this panel.
      chooser._okButton.addActionListener(chooser._me);
      add(new JButton(new AbstractAction(CANCEL) {
	  public void actionPerformed(ActionEvent e) {
	    chooser.setOption(CANCEL_OPTION);
	    chooser._dialog.hide();
	  }
	}));
    }
  }

  protected void setOption(int option) {
    _option = option;
  }

  /**
   * Vector whose mutating methods overridden here each notify listeners after the change, even
   * when nothing changed, such as removing an absent element.
   */
  protected static class ActiveVector extends Vector {
    protected PropertyChangeSupport _pcs = new PropertyChangeSupport(this);

    public ActiveVector() { }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
      _pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
      _pcs.removePropertyChangeListener(listener);
    }

    public void add(int index, Object element) {
      super.add(index, element);
      firePropertyChange();
    }

    public boolean add(Object o) {
      boolean result = super.add(o);
      firePropertyChange();
      return result;
    }

    public boolean addAll(Collection c) {
      boolean result = super.addAll(c);
      firePropertyChange();
      return result;
    }

    public boolean addAll(int index, Collection c) {
      boolean result = super.addAll(index, c);
      firePropertyChange();
      return result;
    }

    public void addElement(Object obj) {
      super.addElement(obj);
      firePropertyChange();
    }

    public void clear() {
      super.clear();
      firePropertyChange();
    }

    public void insertElementAt(Object obj, int index) {
      super.insertElementAt(obj, index);
      firePropertyChange();
    }

    public Object remove(int index) {
      Object result = super.remove(index);
      firePropertyChange();
      return result;
    }

    public boolean remove(Object o) {
      boolean result = super.remove(o);
      firePropertyChange();
      return result;
    }

    public boolean removeAll(Collection c) {
      boolean result = super.removeAll(c);
      firePropertyChange();
      return result;
    }

    public void removeAllElements() {
      super.removeAllElements();
      firePropertyChange();
    }

    public boolean removeElement(Object obj) {
      boolean result = super.removeElement(obj);
      firePropertyChange();
      return result;
    }

    public void removeElementAt(int index) {
      super.removeElementAt(index);
      firePropertyChange();
    }

    protected void removeRange(int fromIndex, int toIndex) {
      super.removeRange(fromIndex, toIndex);
      firePropertyChange();
    }

    public boolean retainAll(Collection c) {
      boolean result = super.retainAll(c);
      firePropertyChange();
      return result;
    }

    public Object set(int index, Object element) {
      Object result = super.set(index, element);
      firePropertyChange();
      return result;
    }

    public void setElementAt(Object obj, int index) {
      super.setElementAt(obj, index);
      firePropertyChange();
    }

    public void setSize(int newSize) {
      super.setSize(newSize);
      firePropertyChange();
    }

    protected void firePropertyChange() {
      // The old value is null and the new one is non-null, so PropertyChangeSupport always
      // delivers the event. The source is this vector, while the new value is always the shared
      // list.
      _pcs.firePropertyChange(IMAGE_URLS_PROPERTY, null, IMAGE_URLS);
    }
  }

  protected final static String
    BROWSE = "Browse...",
    CANCEL = "Cancel",
    FILENAME_URI = "URI",
    IMAGE_URLS_PROPERTY = "IMAGE_URLS",
    LOAD_IMAGE_TITLE = "Load Image",
    OK = "OK";

  /**
   * Shared by all choosers and read by every combo box, so typed or approved URIs persist for
   * later dialogs.
   */
  protected final static ActiveVector IMAGE_URLS = new ActiveVector();

  protected ImageChooserJComboBox _uriField;
  protected JButton _okButton;
  protected JDialog _dialog;
  protected JFileChooser _fileChooser;
  protected Component _parent;
  /**
   * Read by getOption after showOpenDialog returns; one of APPROVE_OPTION, CANCEL_OPTION or
   * ERROR_OPTION.
   */
  protected int _option;
  /**
   * Lets the nested ControlPanel register the chooser as a listener on the OK button.
   */
  protected ActionListener _me = this;
}
