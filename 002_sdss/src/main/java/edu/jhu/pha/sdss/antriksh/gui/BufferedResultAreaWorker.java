/*
 * Streams result lines into a ResultArea while keeping the area small. addLine queues each update
 * on the Swing event thread, shows the first FIRST lines and after that only every SAMPLE-th line,
 * and drops the oldest line once the area holds more than LIMIT lines. The inner ResultBlock turns
 * rows of string cells into comma-separated text and appends it with its own trimming. The inner
 * WebQueue collects rows and wakes threads waiting on its monitor once BUFF_SIZE rows are queued
 * or completion is flagged. complete and cancel only set flags.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.util.Vector;

import javax.swing.SwingUtilities;

public class BufferedResultAreaWorker extends ResultAreaWorker{
    
    /**
     * SAMPLE and FIRST are set in initFields, and rows counts every line given to addLine, whether
     * shown or not.
     */
    private int BUFF_SIZE,
                SAMPLE,
                FIRST,
                rows;
    private WebQueue wq;
    private Vector rq;
    private Object mut;
    private ResultArea ra;
    private boolean complete, clearing, cancel,
        //DEBUG test feature only, leave false
                    debug;
    /**
     * Line count the area may reach before its oldest lines are removed; set from the
     * constructor's limit argument.
     */
    private int LIMIT;
    
    public void addLine(final String s) {
        // the area is changed on the event thread, in the order of the lines
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                rows++;
                //always display the first FIRST lines, then each subsequent SAMPLEth line
                if(rows <= FIRST) {
                    ra.append(s+'\n');
                } else if(rows%SAMPLE == 0) {
                    ra.append(s+'\n');
                }
                //stableness check
                if(ra.getLineCount() > LIMIT) ra.killLine(1);
            }
        });
    }
    
    /**
     * cancel calls this too, so a cancelled worker ends up in the same state as a finished one.
     */
    public void complete() {
        complete = true;
        clearing = false;
    }
    
    public void cancel() {
        complete();
    }
    
    private class ResultBlock {
         private StringBuffer out;
         
         /**
          * Each element of o is one row, an Object[] of String cells. For the cells "a" and "b"
          * the text grows to "a,  b,  ", then the last comma is removed, giving "a,  b  " and a
          * newline. A null cell throws inside the try, so that row stops partway and is not ended
          * with a newline.
          */
         public void setBlock(Object[] o) {
             for(int i=0; i<o.length; i++) {
                 Object[] in = (Object[])o[i];
                 try {
                     for(int j=0; j<in.length; j++) {
                         String s = (String)in[j];
                         out.append(s);
                         if(!s.endsWith(",")) out.append(',');
                         out.append("  ");
                     }
                     int index = out.toString().lastIndexOf(',');
                     out.deleteCharAt(index);
                     out.append("\n");
                 } catch(NullPointerException e) {}
             }
         }
         
         public void print() {
             // When adding BUFF_SIZE more lines would pass LIMIT, BUFF_SIZE old lines are removed
             // first. The buffer is then emptied for reuse, and the caret moves to the end so the
             // view shows the newest text.
             if(BUFF_SIZE + ra.getLineCount() > LIMIT) ra.killLine(BUFF_SIZE);
             ra.append(out.toString());
             out.setLength(0);
             ra.setCaretPosition(ra.getText().length());
         }
         
         public ResultBlock() {
            out = new StringBuffer();
         }
    }
    
    private class WebQueue{
            
        private Vector web;
        private Object mut;
        
        public void addLine(Object[] line) {
            web.add(line);
            // Waiters are woken once the queue holds a full block, or on every add after complete
            // is set, so the last partial block is also handed over.
            if(web.size() >= BUFF_SIZE || complete) {
                synchronized(mut) {
                    mut.notifyAll();
                }
            }
        }
        
        /**
         * this is never called from outside of the worker class
         */
        public Vector getQueue() {
            // clearing is true only while the rows are copied into a new Vector and the queue is
            // emptied.
            clearing = true;
            Vector v = new Vector(web);
            web.clear();
            clearing = false;
            return v;
        }
        
        public boolean isEmpty() {
            boolean b = false;
            if(web.size() == 0) b = true;
            return b;
        }
        
        public WebQueue(Object mut) {
            web = new Vector();
            this.mut = mut;
            clearing = false;
        }
          
    }
    
    private final void initFields() {
            //buff_size is not used by bufferedresultareatworker
            SAMPLE = 100;
            FIRST = 10;
            rows = 0;
            //DEBUG flag false
            debug = false;
    }
    
    /**
     * The limit becomes LIMIT, and complete starts false so later additions are treated as still
     * streaming.
     */
    public BufferedResultAreaWorker(ResultArea ra, int limit, int buff_size) {
        initFields();
        LIMIT = limit;
        this.ra = ra;
        
        complete = false;
    }
}
