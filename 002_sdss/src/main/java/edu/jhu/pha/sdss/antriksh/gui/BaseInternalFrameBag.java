/*
 * Coordinates the state of a query window through named property events: fire records each value
 * in a table and passes it to a PropertyChangeSupport, whose listeners, registered once in the
 * constructor, update the window's labels, borders, output field, editor and save-results action.
 * Query status moves through EXECUTING, COMPLETE or ERROR, ABORTED and READY, and several
 * listeners fire further events themselves, so one call can cascade, for example ERROR to ABORTED
 * to READY. Swing timers blink the running status label and, after a COMPLETE or ERROR, return the
 * status to Ready after a delay. Closing asks the user, in turn, about a running query, an unsaved
 * query and unsaved results, and the window is disposed only if all three checks agree.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.antriksh.xml.TxtTools;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveResultAction;
import edu.jhu.pha.sdss.gagan.resources.GuiText;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.MalformedURLException;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;

public class BaseInternalFrameBag {
	/**
	 * base is assigned before addListeners runs, since that method reads the frame's status label,
	 * count label, timer, output field and editor while building the listeners.
	 */
	public BaseInternalFrameBag(BaseInternalFrame base) {
		initTimers();
		this.base = base;
		pcs = new PropertyChangeSupport(this);
		pcs = addListeners(pcs);
		// The table starts empty, so get returns null for any property that has not been fired
		// yet.
		lastProperties = new Hashtable();
	}
	
	/**
	 * Reacts only to RESULT_STATUS: NEW outlines the result pane in red to mark unsaved results,
	 * SAVED removes that border through maybeChangeBorder, and other values are ignored.
	 */
	private class ResultStatusListener implements PropertyChangeListener {
		
		/* (non-Javadoc)
		 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			String prop = evt.getPropertyName();
			if(prop.compareTo(RESULT_STATUS) != 0) return;
			// The value must be an Integer, as fire(String,int) supplies; any other type throws
			// ClassCastException here.
			int val = ((Integer)evt.getNewValue()).intValue();
			switch(val) {
			case SAVED:
				maybeChangeBorder(base.getResultPane());
				break;
			case NEW:
				base.getResultPane().setBorder(BorderFactory.createLineBorder(Color.red));
				break;
			}//end of switch
		}
	}//end of ResultStatusListener
	
	/**
	 * Reflects the query file's state on the editor and output field: CHANGED draws a red border
	 * on the editor, while OPENED, SAVED, NEW and SAVED_AS clear it.
	 */
	private class FileStatusListener implements PropertyChangeListener {
		private QryTextArea editor;
		private JTextField outField;

		public FileStatusListener(JTextField jf, QryTextArea qr) {
			outField = jf;
			editor = qr;
		}

		/* (non-Javadoc)
		 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			String prop = evt.getPropertyName();
			if(prop.compareTo(BaseInternalFrameBag.FILE_STATUS) != 0) {
				return;
			}
			int newFileStatus = ((Integer)evt.getNewValue()).intValue();
			switch(newFileStatus) {
			// Opening a file resets the window: the output field is cleared and locked, the caret
			// returns to the start, any result scroll pane is taken out of the top split pane, and
			// the row count label goes back to a black 0.
			case OPENED:
				outField.setText("");
				outField.setEditable(false);
				editor.setCaretPosition(0);
				maybeChangeBorder(editor);
				// Removal is attempted only when the split pane's right side holds a component.
				if (base.topPane.getRightComponent() != null)
					base.topPane.remove(base.rp.getScrollPane());
				base.cntLbl.setText("0");
				base.cntLbl.setForeground(Color.black);
				break;
			case SAVED:
				maybeChangeBorder(editor);
				break;
			case NEW:
				outField.setText("");
				outField.setEditable(false);
				maybeChangeBorder(editor);
				break;
			case SAVED_AS:
				maybeChangeBorder(editor);
				break;
			case CHANGED:
				editor.setBorder(BorderFactory.createLineBorder(Color.red));
				break;
			}
		} //end of switch...case
	}//end of FileStatusListener

	/**
	 * Receives SUFFIX_CHANGED messages and updates the text of the
	 * output field for the new suffix while it is editable.
	 */
	private class SuffixChangeListener implements PropertyChangeListener {
		private JTextField outField;

		/* (non-Javadoc)
		 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			// The text is rewritten through TxtTools.sql2result with the new suffix only while the
			// field is editable; a field locked by OPENED or NEW keeps its text.
			if (evt.getPropertyName().compareTo(SUFFIX_CHANGED) == 0) {
				String newSuffix = (String)evt.getNewValue();
				if (outField.isEditable()) {
					String input = outField.getText();
					outField.setText(TxtTools.sql2result(input, newSuffix, false));
				}
			}
		}

		public SuffixChangeListener(JTextField outField2) {
			outField = outField2;
		}

	}

	  /**
	   * give up trying to recover an error and just tell the user about it.
	   *
	   */

	  private class NetErrorListener implements PropertyChangeListener {

	    /* (non-Javadoc)
	     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	     */
	    public void propertyChange(PropertyChangeEvent evt) {
	      String prop = evt.getPropertyName();
	      // Unless the last recorded query status is EXECUTING the event is ignored; this check
	      // comes before the name check, so every property passes through it, and a missing status
	      // makes the unboxing throw, which is caught so handling continues.
	      try {
	        if(((Integer)get(QUERY_STATUS)).intValue() != BaseInternalFrameBag.EXECUTING)
	          return;
	      }catch(Exception e) {
	      //missing or non-integer query status: carry on
	      }
	      if(prop.compareTo(BaseInternalFrameBag.NET_ERROR) == 0) {
	        // A MalformedURLException as the new value gets the bad-URL message naming
	        // base.dbase(), and the query moves to ERROR; any other value fails the cast and is
	        // matched by its string form in the catch below.
	        try {
	          @SuppressWarnings("unused")
			MalformedURLException mue = (MalformedURLException)evt.getNewValue();
	          JOptionPane.showMessageDialog(base,
	                                          GuiText.getText(GuiText.BAD_URL,
	                                                          base.dbase()),
	                                        GuiText.NET_ERROR_TITLE,
	                                        JOptionPane.ERROR_MESSAGE);
	          fire(QUERY_STATUS,ERROR);
	        }catch(ClassCastException cce) {
	          if(((Integer)get(QUERY_STATUS)).intValue() != BaseInternalFrameBag.ABORTED) {
	            // Messages are picked by comparing the value's string form with TIMEOUT,
	            // NO_CONNECTION and DROPPED; anything else gets the generic network-error text.
	            if(evt.getNewValue().toString().compareTo(TIMEOUT) == 0) {
	              JOptionPane.showMessageDialog(base,
	                                            GuiText.getText(GuiText.TIMEOUT,
	                                                            base.dbase()),
	                                            GuiText.NET_ERROR_TITLE,
	                                            JOptionPane.ERROR_MESSAGE);
	            }else if(evt.getNewValue().toString().compareTo(NO_CONNECTION) == 0){
	              JOptionPane.showMessageDialog(base,
	                                            GuiText.getText(GuiText.NO_CONNECTION,
	                                                            base.dbase()),
	                                            GuiText.NET_ERROR_TITLE,
	                                            JOptionPane.ERROR_MESSAGE);
	            }else if (evt.getNewValue().toString().compareTo(DROPPED) == 0) {
	              JOptionPane.showMessageDialog(base,
	                  GuiText.getText(GuiText.DROPPED, base.dbase()),
	                  GuiText.NET_ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
	              // A dropped connection is treated as a finished query: COMPLETE is fired and the
	              // return skips the ERROR that the other cases fire below.
	              fire(QUERY_STATUS,COMPLETE);
	              return;
	            }else {
	              JOptionPane.showMessageDialog(base,
	                                            GuiText.getText(GuiText.NET_ERROR,
	                                                            base.dbase()),
	                                            GuiText.NET_ERROR_TITLE,
	                                            JOptionPane.ERROR_MESSAGE);
	            }//end else
	            fire(QUERY_STATUS,ERROR);
	          }//end if
	        }//end catch
	      }//end if
	    }//end method
	  }//end inner class

	/**
	 * Handles QUERY_STATUS: each state sets the status label text and color, starts or stops the
	 * blinker and the frame's timer, enables or disables the output field and editor through
	 * enable, and sets whether results can be saved.
	 */
	class QueryStatusListener implements PropertyChangeListener {
		JLabel statusLbl;

		Object[] disableMe;
		Timer timer;
		private JLabel cntLbl;

		public QueryStatusListener(
			JLabel statusLbl,
			JLabel cntLbl,
			Object[] disableMe,
			Timer timer) {
			this.timer = timer;
			this.cntLbl = cntLbl;
			this.statusLbl = statusLbl;
			this.disableMe = disableMe;
		}

		/**
		* Updates the status label, the timers and the save results action
		* when the query status changes.
		*/
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().compareTo(QUERY_STATUS) != 0)
				return;
			int val = ((Integer) evt.getNewValue()).intValue();
			switch (val) {
				case READY :
					blinker.stop();
					statusLbl.setText("Ready");
					// Setting timerCanceled makes any ready timer still pending stop on its tick
					// without firing READY again.
					timerCanceled = true;
					statusLbl.setForeground(
						new Color(0x009600));
					enable(true, disableMe);
					break;
				case COMPLETE :
					blinker.stop();
					statusLbl.setText("Complete!");
					statusLbl.setForeground(Color.blue);
					// COMPLETE starts the ready timer, so READY_DELAY later the label returns to
					// Ready unless a READY or EXECUTING comes first.
					runReadyTimer(statusLbl);
					enable(true, disableMe);
					timer.stop();
                    base.outField.setVisible(true);
					// Firing RESULT_STATUS NEW here makes ResultStatusListener draw the red border
					// and makes doNotSaveResults ask before the window closes.
					fire(BaseInternalFrameBag.RESULT_STATUS,BaseInternalFrameBag.NEW);
					base.canSaveResults = true;
					base.actions.enableAction(SaveResultAction.class,base.canSaveResults);
					break;
				case EXECUTING :
					statusLbl.setText("Running");
					statusLbl.setForeground(
						new Color(0x650099));
					blinker.start();
					enable(false, disableMe);
					// Canceling here keeps a ready timer left from the previous query from
					// resetting the label to Ready while this one runs.
					timerCanceled = true;
					timer.start();
					// display some message in the outputField
					base.outField.setVisible(true);
					// resultRowCount must be present in the resource properties and parse as an
					// integer, or parseInt throws; with 1000 and sampling on, the field reads
					// "Display limited to 1000 rows.  Sampling: ON".
					int rowLimit = Integer.parseInt(Resources.getInstance().getProperties().getProperty("resultRowCount"));
					String sample = "OFF";
					if(ServerOps.getInstance().sample()) sample = "ON";
					base.outField.setText("Display limited to " + rowLimit + " rows."+"  "+"Sampling: "+sample);
					base.canSaveResults = false;
					base.actions.enableAction(SaveResultAction.class, base.canSaveResults);
					base.resultPaneVisible(true);
					break;
				case ERROR :
					statusLbl.setText("ERROR");
					statusLbl.setForeground(Color.red);
					runReadyTimer(statusLbl);
					enable(true, disableMe);
					base.resultPaneVisible(false);
					timer.stop();
					base.canSaveResults = false;
					base.actions.enableAction(SaveResultAction.class,base.canSaveResults);
					// ERROR chains into ABORTED, which cancels the query on a worker thread and
					// then fires READY; READY sets timerCanceled, so the ready timer started above
					// stops without effect.
					fire(QUERY_STATUS,ABORTED);
					break;
				case ABORTED :
					// The cancel runs on its own thread so that the listener, and the caller of
					// fire, return without waiting for cancelQuery. The window is changed on the
					// event thread. Results can be saved after an abort only if rows came in.
					new Thread() {
						public final void run() {
							SwingUtilities.invokeLater(new Runnable() {
								public final void run() {
									statusLbl.setText("Aborting");
									statusLbl.setForeground(Color.red);
									MainFrame.getInstance().showWaitCursor(true);
								}
							});

							// When base.rp is null there is nothing to cancel, and the second step
							// still runs so the window returns to Ready.
							if( base.rp != null){
								base.rp.cancelQuery();
							}
							SwingUtilities.invokeLater(new Runnable() {
								public final void run() {
									enable(true, disableMe);
									timer.stop();
									MainFrame.getInstance().showWaitCursor(false);
									fire(
										QUERY_STATUS,
										BaseInternalFrameBag.READY);
									// For example, 0 rows received keeps saving disabled, while 3
									// rows enables the save-results action.
									base.canSaveResults = base.lines > 0;
									base.actions.enableAction(SaveResultAction.class,base.canSaveResults);
								}
							});
						}//end run()
					}.start();
					break;
                // MSG_ERROR is ERROR without hiding the result pane or chaining to ABORTED, so the
                // message text SyntaxErrorListener puts in the result pane stays visible; the
                // ready timer still returns the label to Ready.
                case MSG_ERROR :
                    statusLbl.setText("ERROR");
                    statusLbl.setForeground(Color.red);
                    runReadyTimer(statusLbl);
                    enable(true, disableMe);
                    timer.stop();
                    base.canSaveResults = false;
                    base.actions.enableAction(SaveResultAction.class,base.canSaveResults);
            }//end switch

		}
	}//end inner class

	/**
	 * Each instance is built by runReadyTimer, which hands back the timer through setTimer before
	 * starting it; actionPerformed stops the timer on its first tick, since Swing timers repeat by
	 * default.
	 */
	private class ChangeToReady implements ActionListener {
		private JLabel lbl;

		private Timer t;

		public ChangeToReady(JLabel lbl) {
			this.lbl = lbl;
		}

		public void setTimer(Timer t1) {
			t = t1;
		}

		public void actionPerformed(ActionEvent ae) {
			// Only a timer started after the last READY or EXECUTING acts; a canceled one stops
			// without effect.
			if (!timerCanceled) {
				fire(QUERY_STATUS,READY);
				t.stop();//stop this ready timer
				completeBlinker.stop();//stop the blinking timer
			} else {
				t.stop();
			}
		}
	}
	
            /**
             * give up trying to recover an error and just tell the user about it.
             *
             */

            private class SyntaxErrorListener implements PropertyChangeListener {
              /**
               * SYNTAX_ERROR and EMPTY_ERROR show a dialog and then place the event's string in a
               * new ResultArea as the result pane, ending the query as MSG_ERROR or COMPLETE;
               * QUERY_ERROR only shows a dialog.
               */
              public void propertyChange(PropertyChangeEvent evt) {
                String prop = evt.getPropertyName();
                if(prop.compareTo(BaseInternalFrameBag.SYNTAX_ERROR) == 0)
                {
                    JOptionPane.showMessageDialog(base,
                                                  GuiText.SYNTAX_ERROR_DIALOG_TEXT,
                                                  GuiText.SYNTAX_ERROR_DIALOG_TITLE,
                                                  JOptionPane.ERROR_MESSAGE);

                        String data = (String)evt.getNewValue();
                        ResultArea ra = new ResultArea();
                        ra.setText(data);
                        fire(QUERY_STATUS,MSG_ERROR);
                        base.setResultPane(new JScrollPane(ra));
                }
                if(prop.compareTo(BaseInternalFrameBag.QUERY_ERROR) == 0)
                {
                    JOptionPane.showMessageDialog(base,
                                                  GuiText.QUERY_ERROR_DIALOG_TEXT,
                                                  GuiText.QUERY_ERROR_DIALOG_TITLE,
                                                  JOptionPane.ERROR_MESSAGE);
                }
                if(prop.compareTo(BaseInternalFrameBag.EMPTY_ERROR) == 0)
                {
                    JOptionPane.showMessageDialog(base,
                                                  GuiText.NO_RESULTS_DIALOG_TEXT,
                                                  GuiText.NO_RESULTS_DIALOG_TITLE,
                                                  JOptionPane.INFORMATION_MESSAGE);

                        String data = (String)evt.getNewValue();
                        ResultArea ra = new ResultArea();
                        ra.setText(data);
                        // An empty result counts as COMPLETE, so RESULT_STATUS becomes NEW and
                        // closing will ask about saving this message text as results.
                        fire(QUERY_STATUS,COMPLETE);
                        base.setResultPane(new JScrollPane(ra));
                }
              }//end method
            }//end inner class

              private class WindowListener implements PropertyChangeListener {
                /**
                 * Only CLOSING is acted on; the frame is disposed only after canClose gets the
                 * user's consent, otherwise it stays open.
                 */
                public void propertyChange(PropertyChangeEvent evt) {
                      String prop = evt.getPropertyName();
            if(prop.compareTo(WINDOW_STATUS) == 0)
            {
                switch(((Integer)evt.getNewValue()).intValue())
                {
                    case CLOSING:
                        if(canClose())
                        {
                            base.dispose();
                        }
                        break;
                }
            }    
              }//end method
            }//end inner class


	/**
	 * Property names passed to fire; every listener hears every event and matches these names with
	 * compareTo, so each name must differ from the others.
	 */
	public static final String QUERY_STATUS = "qStat";
	public static final String FILE_STATUS = "file";
	public static final String SUFFIX_CHANGED = "suffix";
	public static final String NET_ERROR = "neterror";
	/**
	 * TIMEOUT, NO_CONNECTION and DROPPED are not property names but NET_ERROR values, compared
	 * with the string form of the event's new value.
	 */
	public static final String TIMEOUT = "nasdfasdfeterror";
	public static final String NO_CONNECTION = "asdfasasddjhdd";
	public static final String DROPPED = "iasdfkalsjdf";
	
	public static final String SYNTAX_ERROR = "synerror";
	public static final String QUERY_ERROR = "queryerror";
	public static final String EMPTY_ERROR = "asdfkjasdf";
        public static final String WINDOW_STATUS = "winstat";
	public static final String RESULT_STATUS = "rezstat";
	/**
	 * Values for QUERY_STATUS; OPENED through CHANGED are FILE_STATUS values, NEW and SAVED also
	 * serve RESULT_STATUS, and CLOSING is the WINDOW_STATUS value.
	 */
	public static final int EXECUTING = 1;
	public static final int ABORTED = 2;
	public static final int COMPLETE = 3;
	public static final int ERROR = 4;
	public static final int READY = 5;
        public static final int MSG_ERROR = 11;
	public static final int OPENED = 6;
	public static final int SAVED = 7;
	public static final int SAVED_AS = 8;
	public static final int NEW = 9;
	public static final int CHANGED = 10;
        public static final int CLOSING = 12;
	private PropertyChangeSupport pcs;
	BaseInternalFrame base;
	/**
	 * The value is recorded before the listeners run, so when a listener fires the same property
	 * again, the inner value stays recorded. For example, ERROR fires ABORTED, which later fires
	 * READY, and READY is the value that stays recorded.
	 */
	public void fire(String prop, Object newV) {
		lastProperties.put(prop, newV);
		// With a null old value, PropertyChangeSupport delivers every event even when the same
		// value is fired twice in a row, since it skips only when old and new are both non-null
		// and equal.
		pcs.firePropertyChange(prop, null, newV);
	}
	public void fire(String name, boolean b) {
		fire(name, new Boolean(b));
	}
	public void fire(String name, int i) {
		fire(name, new Integer(i));
	}

	/**
	 * Returns the last value fired for the property, or null if it was never fired.
	 */
	public Object get(String property) {
		return lastProperties.get(property);
	}

	private Hashtable lastProperties;

	/**
	 * All listeners share the one support, so each receives every property and filters by name
	 * itself; disableMe holds only the output field, the one component enable toggles besides the
	 * editor.
	 */
	private final PropertyChangeSupport addListeners(PropertyChangeSupport pcs) {
		Object[] disableMe =
			{
				base.outField
			};
		pcs.addPropertyChangeListener(
			new QueryStatusListener(
				base.statusLbl,
				base.cntLbl,
				disableMe,
				base.timer));
		pcs.addPropertyChangeListener(new FileStatusListener(base.outField, base.qryTextArea));
		pcs.addPropertyChangeListener(new SuffixChangeListener(base.outField));
		pcs.addPropertyChangeListener(new NetErrorListener());
		pcs.addPropertyChangeListener(new SyntaxErrorListener());
		pcs.addPropertyChangeListener(new WindowListener());
		pcs.addPropertyChangeListener(new ResultStatusListener());

		return pcs;
	}//end method
	
	/**
	 * Clears any border on the component; a component with no border is left alone.
	 */
	private final void maybeChangeBorder(JComponent c) {
		Border b = c.getBorder();
		if (b == null)
			return;
		c.setBorder(null);
	}
        /**
         * Delay in milliseconds, ten seconds, before a COMPLETE or ERROR status reverts to Ready.
         */
        private static final int READY_DELAY = 10000;

        /**
         * Toggles the status label color every 500 ms; started by EXECUTING and stopped by READY
         * and COMPLETE.
         */
        private Timer blinker;

        //this blinker will stand still after it is finished and until it's made
        //ready
        private Timer completeBlinker;

        /**
         * False only between runReadyTimer and the next READY or EXECUTING; ChangeToReady reads it
         * to decide whether to fire READY.
         */
        private boolean timerCanceled;

        private Timer readyTimer;

        /**
         * Starts a fresh ready timer for the label, recording it in readyTimer so the next call
         * can stop it, and starts completeBlinker, which ChangeToReady stops when READY is fired.
         */
        private final void runReadyTimer(JLabel jl) {
          // A timer left from an earlier COMPLETE or ERROR must not fire READY for this one.
          cancelReadyTimer();
          timerCanceled = false;
          ChangeToReady toReady = new ChangeToReady(jl);
          Timer t = new Timer(READY_DELAY, toReady);
          toReady.setTimer(t);
          readyTimer = t;
          t.start();
          completeBlinker.start();
        }

        private final void cancelReadyTimer() {
          if (readyTimer != null) readyTimer.stop();
        }

        /**
         *
         * This method disables/enables the components passed in.
         * <br>Null entries are skipped.
         * <br>Any error raised while doing so is ignored.
         */
        final void enable(boolean set, Object[] o) {
          // MainFrame.setStatus receives the opposite of set, so disabling the controls passes
          // true and enabling passes false.
          MainFrame.getInstance().setStatus(!set,null,null);
          try {
            // Each entry must be a JComponent; another type throws, the catch swallows it, and the
            // editor is then left unchanged.
            for (int i = 0; i < o.length; i++) {
                JComponent c = (JComponent)o[i];
                if(c != null) c.setEnabled(set);
            }
            // The editor is toggled with the listed components: enabled, it turns white, is
            // restored through setSQL and shows its caret; disabled, it turns gray through
            // grayOut.
            base.qryTextArea.setEditable(set);
            if(set) {
              base.qryTextArea.setBackground(Color.white);
              base.qryTextArea.setSQL();
              base.qryTextArea.getCaret().setVisible(true);
            }
            else
            {
                base.qryTextArea.setBackground(Color.gray);
                base.qryTextArea.grayOut();
            }
          }catch(Throwable coolEnough) {
    
          }


        }//end method

        /**
         * get permission from the user before the window closes/disposes.
         *
         */
        private final boolean canClose() {
          // The checks run in order and stop at the first refusal, so a user who keeps a running
          // query is not then asked about saving.
          boolean permission = false;
          if(doCancel() && doNotSave() && doNotSaveResults())
              permission = true;
          return permission;
        }//end method

        /**
         * query is running.  Are you sure?
         *
         */
        private final boolean doCancel() {
          // Only a running query asks; answering No keeps the window, while Yes or closing the
          // dialog allows the close.
          if(((Integer)get(BaseInternalFrameBag.QUERY_STATUS)).intValue() == BaseInternalFrameBag.EXECUTING) {
            if (JOptionPane.showConfirmDialog(base,GuiText.getText(GuiText.CANCEL,base.getTitle()),GuiText.QUERY_DIALOG_TITLE,
                      JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
              return false;
          }

          return true;
        }

        private final JButton getResultCycleButton() {
          return null;
        }

            private final boolean doNotSave() {
              // FILE_STATUS must have been fired before closing. Closing the dialog counts as
              // Cancel, which is the default button.
              if(((Integer)get(BaseInternalFrameBag.FILE_STATUS)).intValue() == BaseInternalFrameBag.CHANGED) {
                int result; // user's response
                Object[] options = {"Yes", "No","Cancel"};
                result = JOptionPane.showOptionDialog(base, GuiText.getText(GuiText.QUERY_CHANGED,base.getTitle()), GuiText.QUERY_DIALOG_TITLE, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
                switch(result) {
                  case JOptionPane.YES_OPTION:
                    // Yes saves the query and then allows the close.
                    base.saveQuery();
                    return true;
                  case JOptionPane.NO_OPTION:
                    return true;
                  case JOptionPane.CLOSED_OPTION:
                  case JOptionPane.CANCEL_OPTION:
                    return false;
                }
              }
              return true;
            }//end method
            
            /**
             * Asks only when results are NEW, as set after a COMPLETE; a null RESULT_STATUS,
             * before any query has finished, allows the close.
             */
            private final boolean doNotSaveResults() {
              Integer val;
              if((val=(Integer)get(BaseInternalFrameBag.RESULT_STATUS)) != null) {
                if(val.intValue() == BaseInternalFrameBag.NEW) {
                  int result; // user's response
                  Object[] options = {"Yes", "No","Cancel"};
                  result = JOptionPane.showOptionDialog(base, GuiText.getText(GuiText.RESULTS_NOT_SAVED,base.getTitle()), GuiText.QUERY_DIALOG_TITLE, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
                  switch(result) {
                    case JOptionPane.YES_OPTION:
                      // Yes allows the close only when saveResults returns non-null; a null return
                      // keeps the window open.
                      if(base.saveResults() != null) {
                        return true;
                      }
                      else return false;
                    case JOptionPane.NO_OPTION:
                      return true;
                    case JOptionPane.CLOSED_OPTION:
                    case JOptionPane.CANCEL_OPTION:
                      return false;
                  }
                }
              }
              return true;
            }//end method

          /**
           * Each tick swaps the status label between gray and the color it had before; old starts
           * as red but is replaced on the first tick by the label's current color, for example the
           * purple set by EXECUTING.
           */
          public static class BlinkRunningAction extends AbstractAction {
            @SuppressWarnings("unused")
			final BaseInternalFrameBag bag;
            private Color old, BLINK_COLOR;
            public void actionPerformed(ActionEvent ae) {
              // The != test compares references, so the label counts as blinked only while it
              // holds the Color.gray constant itself.
              if(bag.base.statusLbl.getForeground() != BLINK_COLOR) {
                old = bag.base.statusLbl.getForeground();
                bag.base.statusLbl.setForeground(BLINK_COLOR);
              }
              else
                bag.base.statusLbl.setForeground(old);
            }//end method

            private final void initColors() {
              old = Color.red;
              BLINK_COLOR = Color.gray;

            }//end method

            public BlinkRunningAction(BaseInternalFrameBag bag) {
              this.bag = bag;
              initColors();
            }//end method
          }//end inner class

          public static class BlinkCompleteAction extends AbstractAction {
            @SuppressWarnings("unused")
			final BaseInternalFrameBag bag;
            private Color old, BLINK_COLOR;
            public void actionPerformed(ActionEvent ae) {
            }//end method

            private final void initColors() {
              old = Color.red;
              BLINK_COLOR = Color.blue;
            }//end method

            public BlinkCompleteAction(BaseInternalFrameBag bag) {
              this.bag = bag;
              initColors();
            }//end method
          }//end inner class

	    /**
	     * Both blink timers tick every 500 ms and are built here without being started; their
	     * actions reach the label through the bag's base when they tick, after the constructor has
	     * set it.
	     */
	    private final void initTimers() {
			blinker = new Timer(500, new BlinkRunningAction(this));
			completeBlinker = new Timer(500, new BlinkCompleteAction(this));
		}
	
} //end class
