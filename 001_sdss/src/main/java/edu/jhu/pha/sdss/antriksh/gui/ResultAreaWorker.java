package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.antriksh.xml.SwingWorker;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * ResultAreaWork inserts asynchronous results set into result area
 * Added to asynchronous web interaction for results.
 */
public class ResultAreaWorker extends SwingWorker {
	
	final private boolean debug = false;
	
    /**
     * Read from the "resultBufferSize" property. A missing or non-numeric value makes parseInt
     * throw in the constructor. It must be positive, or the chunk loop in construct never
     * advances.
     */
    private int BUFF_SIZE;
    private WebQueue wq;
    private Vector rq;
    private ResultPane rp;
    private ResultArea ra;
    private boolean complete;
    private boolean clearing;
    private boolean cancel;
    private Object mut;
    
    /**
     * Add a line to the web queue.  Line here refers to each record/s from
     * the server. Tokenized into an array before coming here.
     * @param s
     */
    public void addLine(Object s[]) {
        if (wq == null) {
            addLine(TextResultPane.getTxtLine(s));
            return;
        }
        wq.addLine(s);   
    } 

    public void addLine(String s) {
        addLine(new Object[] {s});
    }
    
    /**
     * Called by ResultPane when all the results have been received
     *
     */
    public void complete() {
            // The flags are set before notifyAll so the woken consumer sees complete when it
            // checks.
            complete = true;
            clearing = false;
            synchronized(mut) {
                mut.notifyAll();
            } 
    }
    
    /**
     * May be called prematurely.  For now, just treated as complete.
     *
     */
    public void cancel() {
        complete();
    }
    
    /**
     * Non-Edt thread that constructs from the web queue.  Simply gets the
     * synchroniz WebQueue and then prints out the chunk to the result area.
     */
    public Object construct() {
            // Each pass waits for a notify, drains the whole queue and prints it in chunks of
            // BUFF_SIZE rows. For example, 250 rows with BUFF_SIZE 100 print as 100, 100, then 50.
            synchronized(mut) {
                while(true) {
                    try {    
                        // After complete() the rest is printed without waiting, since its
                        // notify may have come before this thread began to wait.
                        if (!complete) mut.wait();
                    } catch (InterruptedException e) {    
                    }
                   if(cancel) return null;
                   Vector q = wq.getQueue();       
                   ResultBlock block = new ResultBlock();
                   
                    for(int j=0; j< q.size(); j+=BUFF_SIZE) {
                        int bf = BUFF_SIZE;
                        if((q.size()-j) >= BUFF_SIZE)
                            bf = BUFF_SIZE;
                        else
                            bf = (q.size() - j);
                        Object o[] = new Object[bf];
                        
                        for(int k=0;k<bf;k++) {
                            o[k]= (Object[])q.get(j+k);
                        }
                        
                        block.setBlock(o);
                        block.print();
                   }
                   // The end check runs after the whole drained list is printed, also when it
                   // was empty.
                   if (complete && wq.isEmpty())
                       return null;
                } //end while(true)       
            }
    }
	
	/** for subclasses that print each line themselves and are never started */
	protected ResultAreaWorker() {
	}

	public ResultAreaWorker(ResultArea ra, ResultPane rp) {
		super();
        mut = new Object();
        wq = new WebQueue(mut);
        this.rp = rp;
        this.ra = ra;
        complete = false;
        BUFF_SIZE = Integer.parseInt(Resources.getInstance().getProperties().getProperty("resultBufferSize"));
    }
    
    /**
     * Vector with synchronization in addLine and getQueue methods with a flag
     * Typical producer-consumer problem.
     *
     */
    private class WebQueue {
        private Vector web;
        private Object mut;
        
        /**
         * The consumer is woken only once BUFF_SIZE rows have piled up or after complete(), so
         * rows reach the area in batches.
         */
        public void addLine(Object[] s) {
            web.add(s);
            if(web.size() >= BUFF_SIZE || complete) {
                synchronized(mut) {
                    mut.notifyAll();
                }
            }
        }
        
        /**
         * Hands back a copy and empties the live vector, so the consumer prints from its own list
         * while the producer keeps adding.
         */
        public Vector getQueue() {
            clearing = true;
            Vector v;
            synchronized(web) { // no row may be added between the copy and the clear
                v = new Vector(web);
                web.clear();
            }
            clearing = false;
            return v;
        }
        
        public boolean isEmpty() {
            boolean temp = false;
            if(web.size() == 0)
                    temp = true;
            return temp;
        }
            
        public WebQueue(Object mut) {
            web = new Vector();
            this.mut = mut;
            clearing = false;
        }
    }
    
    /**
     * Inner class to take the rows and convert to a string for output
     *
     */
    private class ResultBlock {
        /**
         * Holds formatted rows until print() moves them into the area and empties the buffer.
         */
        private StringBuffer out = new StringBuffer();
        
        /**
         * Each column gets a comma, unless it already ends with one, then two spaces. The last
         * comma in the buffer is then removed and a newline added, so the row {"a","b"} becomes
         * "a,  b  \n".
         */
        public void setBlock(Object s[] ) {
            for(int cl=0; cl < s.length; cl++) {
                    Object t[] = (Object [])s[cl]; //row
                    try {
                        for(int k=0;k<t.length; k++) { //for each column
                                String col = (String)t[k];
                                out.append(col);
                                if(!col.endsWith(","))
                                        out.append(',');
                                out.append("  ");
                        }
                        String seg = out.toString();
                        int lastIndex = seg.lastIndexOf(',');
                        out.deleteCharAt(lastIndex);
                        out.append("\n");
                    } catch (NullPointerException npe) {
                    //a null column ends the row
                        out.append("\n");
                    } //try
            } //for each rows
        } //setBlock
        
        /**
         * If BUFF_SIZE more lines would pass rp.LIMIT, the first BUFF_SIZE+1 lines are dropped
         * first. The caret is then moved to the end so the view follows new output.
         */
        public void print() {
            final String text = out.toString();
            out.setLength(0);
            // the area is changed on the event thread, in the order of the chunks
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if((BUFF_SIZE + ra.getLineCount()) > rp.LIMIT)
                            ra.killLine(BUFF_SIZE);
                    ra.append(text);
                    ra.setCaretPosition(ra.getText().length());
                }
            });
        }
    }
}
