package edu.jhu.pha.sdss.antriksh.xml;

/**
 * Worker class.<br>
 * A worker to create the left tree (i.e. all the objects in the database) model
 * for the given root.
 */
public class DBWorker extends SwingWorker {
    private static DBWorker instance = null;
    private String root;
    private String server;
    private String database;

    /**
     * Only constructor
     *
     * @param rootStr
     */
    public DBWorker(String rootStr) {
        root = rootStr;
    }

    /**
     * Builds the tree model on the worker thread. The model is the value this worker returns.
     */
    public Object construct() {
        return new edu.jhu.pha.sdss.gagan.models.ObTreeModel(root);
    }
}
