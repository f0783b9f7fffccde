/*
 * start runs construct on a new daemon thread and stores its result under the object's monitor;
 * get blocks until that has happened.
 */
package edu.jhu.pha.sdss.antriksh.xml;

/**
 * Runs construct() on a thread of its own; get() waits for its value.
 */
public abstract class SwingWorker {
    private Object value;
    private Thread thread;
    private boolean done;

    public abstract Object construct();

    public void start() {
        thread = new Thread() {
            public void run() {
                Object v = null;
                try {
                    v = construct();
                } finally {
                    synchronized (SwingWorker.this) {
                        value = v;
                        done = true;
                        SwingWorker.this.notifyAll();
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    public void setLowPriority() {
        if (thread != null) thread.setPriority(Thread.MIN_PRIORITY);
    }

    public void interrupt() {
        if (thread != null) thread.interrupt();
    }

    public synchronized Object get() {
        // A get before start returns null at once, because thread is still null. An interrupt
        // while waiting restores the interrupt flag and returns null.
        while (thread != null && !done) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return value;
    }
}
