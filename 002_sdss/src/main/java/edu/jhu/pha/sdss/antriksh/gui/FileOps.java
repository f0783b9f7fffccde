/*
 * Handles files for a query window: opening and saving .sql query files shown in a QryTextArea,
 * choosing and converting result files, and static helpers for temp files, copying and object
 * serialization. The instance methods share `current`, the file the window is bound to, and
 * `newFile`, which decides whether saveQuery writes in place or asks for a name. The static
 * lastFiles list is loaded by the first constructor and shared by all instances. It keeps the most
 * recent path at its end, is capped at lastFilesLIMIT, and is saved on every change through
 * updateLastFiles. Prompts go through overwriteDialog, whose null result callers treat as a
 * cancel.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.antriksh.xml.TxtTools;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.resources.GuiText;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

public class FileOps {
    
    private QryTextArea qryTextArea;
    private BaseInternalFrame base;
    private static final int lastFilesLIMIT = 6;
    /**
     * Static, so every FileOps instance reads and updates one recent-files list.
     */
    private static LinkedList lastFiles;
    
    //to determine if queryTextArea is a new file or not ...
    private  boolean newFile;
    /**
     * Moved by updateLastFiles after each open or save, and set directly by openNewQuery.
     */
    private File current;
    
    /**
     * Passes choose as true, so an existing result file brings up the overwrite prompt.
     */
    public File getResultFile(String type) {
        return getResultFile(type, true);
    }
    
    /**
     * Deletes each .ob file directly inside TMP_HOME, skipping the loop if that directory is
     * absent, and then deletes the OCACHE file; delete results are not checked.
     */
    public static void clearOBInfo() {
        File tmp = new File(Resources.TMP_HOME);
        if(tmp.exists() && tmp.isDirectory()) {
            File[] f = tmp.listFiles();
            for(int i=0; i< f.length; i++) {
                if(f[i].getName().endsWith(".ob"))
                f[i].delete();
            }
        }
        
        //and delete the ocache!
        new File(Resources.OCACHE).delete();
    }
    
    /**
     * created  a temp file in tmp dir
     */
    public File getTmpFile(String ext) {
        // Makes the single tmp directory under CONFIG_HOME if it is missing, then creates a
        // uniquely named "sdssQA" file with the given extension there. Returns null after printing
        // a message when creation fails.
        try {
            File tmp = new File(Resources.CONFIG_HOME+"tmp");
            if(!tmp.exists()) tmp.mkdir();
            File f = File.createTempFile("sdssQA", "."+ext, tmp);
            //deleted when the VM exits
            f.deleteOnExit();
            return f;
        }catch(IOException e) {
            System.err.println("error creating tmp file");
        }
        return null;
    }
    
    
    /**
     * Saves the results
     */
    public File saveResults(File f) {
        
        String ext = null;
        if(f.toString().endsWith(Resources.XML_EXT)
        || f.toString().endsWith(Resources.GRID_EXT)) {ext = "xml";}
        if(f.toString().endsWith(Resources.TXT_EXT)) ext = "dat";
        // SaveResultsPane supplies both the target path and the output type; the type picks the
        // writer in translateFile.
        SaveResultsPane srp = new SaveResultsPane();
                            if(srp.showDialog(base,"Save") == JFileChooser.APPROVE_OPTION) {
                                String path= srp.getSelectedFile().toString();
                                String type=srp.getType();
                                // The extension is added only when the file's name has no dot.
                                // VOTable is saved as .xml; any other type is used as the
                                // extension.
                                if ((new File(path).getName().indexOf(".")) == -1) {
                                    if (type.compareTo("VOTable") == 0) path = path + ".xml";
                                    else    path = path + "." + type;
                                }
                                
                                // overwriteDialog can return the same file, a newly chosen one, or
                                // null when the user backs out.
                                File out = overwriteDialog(new File(path),type);
                                if(out != null) {
                                    // translateFile writes on its own thread, so the returned file
                                    // may still be incomplete when this method returns.
                                    translateFile(f, out, type);
                                    return out;
                                }
                                else
                                    return null;
                            }
                            else
                                return null;
                        
    }
    
    
    
    public File getResultFile(String ext, boolean choose) {
        File bf = null;
        
        // A null current file throws NullPointerException, which is caught below and yields a File
        // with an empty path instead of null.
        try {
            //gets result file in correct directory
            bf = new File(TxtTools.sql2result(
            Resources.getInstance().getProperties().getProperty("dataDir")
            +File.separator+current.getName(),ext));
            
            // Picks a name that neither exists on disk nor matches an open window title, adding
            // _1, _2 and so on.
            bf = getUniqueFile(bf, ext);
            //existiz?
            if(bf.exists() && bf.canRead()) {
                // With choose false, an existing readable file is returned as is, with no prompt
                // and no delete.
                if(!choose) return bf;
                bf = overwriteDialog(bf, ext);
                if(bf == null) return bf;
                else bf.delete();
            }
        } catch(NullPointerException e) {bf = new File("");}
        
        //null if CANCEL button selected
        return bf;
    }
    
    /**
     * Same overwrite prompt for a file the caller already has: null means cancelled, and any file
     * that comes back existing is deleted so writing starts from empty.
     */
    public File checkResultFile(File bf,  String ext) {
        //existiz?
        if(bf.exists() && bf.canRead()) {
            bf = overwriteDialog(bf, ext);
            if(bf == null) return null;
            else bf.delete();
        }
        return bf;
    }
    
    /**
     * The chooser opens in the dataDir property's folder with initialFile preselected, filtered to
     * the one extension.
     */
    public File getNewResultFile(File initialFile, String ext) {
        JFileChooser saveFileChooser = new JFileChooser();
        
        //file chooser prefs
        saveFileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
        saveFileChooser.setCurrentDirectory(
        new File(Resources.getInstance().getProperties().getProperty("dataDir")));
        saveFileChooser.setSelectedFile(initialFile);
        saveFileChooser.setDialogTitle("Save results");
        
        //based on result output type specified by user
        ExampleFileFilter exFilter = new ExampleFileFilter();
        exFilter.addExtension(ext);
        saveFileChooser.setFileFilter(exFilter);
        
        //SHOW THE SAVE DIALOG
        if (saveFileChooser.showDialog(base, "Ok")==JFileChooser.APPROVE_OPTION) {
            //append the extension if missing
            File bf = saveFileChooser.getSelectedFile();
             // The check runs on the whole path, so "results" becomes "results.csv" for ext "csv"
             // while "results.csv" is kept.
             if(!bf.toString().endsWith(ext))
                  bf = new File(bf+"."+ext);
            
           return bf;
           
            
        }
        //null if CANCEL or 'x' selected
        return null;
    }
    
    /**
     * Asks for a target in queryDir, adds ".sql" when the name has no dot, and runs the overwrite
     * prompt. Only then does it record the path, write the text area and retitle the window.
     */
    public void saveQueryAs() {
        ExampleFileFilter loadFileFilter;
        loadFileFilter = new ExampleFileFilter();
        JFileChooser loadFileChooser = new JFileChooser();
        loadFileChooser.setCurrentDirectory(
        new File(Resources.getInstance().getProperties().getProperty("queryDir")));
        loadFileFilter.addExtension("sql");
        loadFileChooser.setFileFilter(loadFileFilter);
        int result = loadFileChooser.showSaveDialog(base);
        File saveFileName;
        switch(result) {
            case JFileChooser.APPROVE_OPTION :
                saveFileName = loadFileChooser.getSelectedFile();
                //modifier for file names without .sql
                // ".sql" is added only when the file's name contains no dot, before the
                // overwrite check.
                if((saveFileName.getName().indexOf("."))==-1)
                    saveFileName = new File(saveFileName.getPath()+".sql");
                saveFileName = overwriteDialog(saveFileName, "sql");
                // A null from the prompt means the user backed out: nothing is written and newFile
                // keeps its value.
                if(saveFileName == null) break;
                String name = saveFileName.getPath();
                // This runs before the write, so the path is listed and current moves to it even
                // if the write then fails.
                updateLastFiles(name);
                try {
                    FileWriter outputStream =
                    new FileWriter(name);
                    outputStream.write(qryTextArea.getText());
                    outputStream.close();
                    base.setTitle(saveFileName.getName());
                }
                catch (IOException e) {
                    JOptionPane.showMessageDialog(base,GuiText.getText(GuiText.SAVE_ERROR,saveFileName.getPath()),
                            GuiText.FILE_DIALOG_TITLE,JOptionPane.ERROR_MESSAGE);
                }
                //for renaming newly opened/saved files
                newFile = false;
            default : break;
        }
    }
    
    
    
    
    
    
    
    /**
     * Writes in place only when a current file exists and newFile is false; otherwise it falls
     * back to Save As. A successful write also moves the file to the end of the recent list.
     */
    public void saveQuery() {
        if(current == null) {
            saveQueryAs();
        } else if(newFile) {
            saveQueryAs();
        } else {
            try {
                FileWriter outputStream =
                new FileWriter(current);
                outputStream.write(qryTextArea.getText());
                outputStream.close();
                updateLastFiles(current.toString());
            }
            catch (IOException e) {
                JOptionPane.showMessageDialog(base,
                        GuiText.getText(GuiText.SAVE_ERROR,current.getPath()),
                        GuiText.FILE_DIALOG_TITLE,JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    /**
     * The chooser opens in queryDir with a .sql filter; an approved file goes to openQuery(File),
     * and any other result does nothing.
     */
    public void openQuery() {
        ExampleFileFilter loadFileFilter;
        loadFileFilter = new ExampleFileFilter();
        JFileChooser loadFileChooser = new JFileChooser();
        loadFileChooser.setCurrentDirectory(
        new File(Resources.getInstance().getProperties().getProperty("queryDir")));
        loadFileFilter.addExtension("sql");
        loadFileChooser.setFileFilter(loadFileFilter);
        //Execute the Load Results Dialog window
        int result = loadFileChooser.showOpenDialog(base);
        
        switch(result) {
            case JFileChooser.APPROVE_OPTION :
                File file = loadFileChooser.getSelectedFile();
                openQuery(file);
            case JFileChooser.CANCEL_OPTION :
        }
        
    }
    
    /**
     * A file that does not exist is ignored entirely: the text, title, current and newFile stay
     * unchanged.
     */
    public void openQuery(File file) {
        String name = file.getPath();
        // make sure file exists
        if(file.exists()) {
            updateLastFiles(name);
            //load all the text
            qryTextArea.setText(readFile(file, base));
            base.setTitle(file.getName());
            newFile = false;
        }
    }
    
    /**
     * Reads one char at a time while the reader reports ready, and returns null after showing a
     * load-error dialog on IOException.
     */
    public static String readFile(File file, Component base) {
        try {
            StringBuffer sb = new StringBuffer();
            FileReader fr = new FileReader(file.getPath());
            while(fr.ready()) {
                sb.append((char)fr.read());
            }
            fr.close();
            
            //strip a trailing question mark
            if(sb.length() > 0 && sb.charAt(sb.length()-1) == '?') sb.deleteCharAt(sb.length()-1);
            // Only one trailing '?' is removed, so "a??" comes back as "a?".
            return sb.toString();
        } catch(IOException e) {
            JOptionPane.showMessageDialog(base, GuiText.getText(GuiText.LOAD_ERROR,file.getPath()),
            GuiText.FILE_DIALOG_TITLE,JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
    
    /**
     * The newest path is the last entry. It is opened only when longer than two characters; an
     * empty list makes getLast throw, and that leads to a new query instead.
     */
    public void openLastQuery() {
        try {
            if(((String)lastFiles.getLast()).toCharArray().length > 2)
                openQuery(new File((String)lastFiles.getLast()));
        } catch(NoSuchElementException e) {openNewQuery();}
    }
    
    /**
     * Names the query NewQuery.sql in queryDir, or NewQuery_1.sql and so on if taken.
     */
    public void openNewQuery() {
        File f = getUniqueFile(
        new File(Resources.getInstance().getProperties().getProperty("queryDir")
        +"/NewQuery.sql"), "sql");
        // The unique file does not exist yet, so openQuery does nothing. current and newFile are
        // therefore set here, and newFile true makes the first save ask for a name.
        openQuery(f);
        current = f;
        newFile = true;
    }
   
    /**
     * A known path is moved to the end; a new one is appended, and the oldest entry is dropped
     * first when six are already held. The list is saved and current is set on every call.
     */
    private final void updateLastFiles(String name) {
            //lastfiles update
            if(lastFiles.indexOf(name) == -1) {
                if(lastFiles.size() >= lastFilesLIMIT)
                    lastFiles.removeFirst();
                lastFiles.addLast(name.toString());
            } else {
                lastFiles.remove(name);
                lastFiles.addLast(name.toString());
            }
            TxtTools.saveLastFilesList(lastFiles);
            current = new File(name);
    }
    
    /**
     * Compares each open internal frame's title with name by exact string match.
     */
    public static boolean isOpen(String name) {
        JInternalFrame[] j = MainFrame.getInstance().getAllFrames();
        for(int i=0; i<j.length; i++) {
            if(j[i].getTitle().compareTo(name) == 0) return true;
        }
        return false;
    }
    /**
     * For an existing "q.sql" the loop first strips any "_N" before the extension, then adds the
     * counter: "q_1.sql", then "q_2.sql", until a name is free on disk and not an open title.
     */
    public static File getUniqueFile(File f, String ext) {
        int i = 1;
        while(f.exists() || isOpen(f.toString())) {
            String name = f.toString();
            name = name.replaceFirst(
            "_[0-9]+."+ext+'$',
            "."+ext);
            f = new File(name.replaceFirst(
            "."+ext+'$',
            "_"+i+"."+ext));
            i++;
        }
        return f;
    }
    
    /**
     * Deletes the target, then copies byte by byte; true on success, false on any IOException.
     */
    public static boolean copyFile(File fromFile, File toFile) {
        try {
            //overwrite
            toFile.delete();
            
            FileInputStream from = new FileInputStream(fromFile);
            FileOutputStream to = new FileOutputStream(toFile);
            int c;
            while((c=from.read())!= -1) {
                to.write(c);
            }
            from.close();
            to.close();
            return true;
        } catch(IOException e) {
            
            return false;
        }
    }
    
    /**
     * Starts a background thread and returns true at once, so the result says nothing about
     * whether conversion worked. Inside, dataType picks a CSV, XML or VOTable writer, each input
     * line goes to writeLine, and complete runs after the last line.
     */
    public static boolean translateFile(final File inFile,final File outFile, final String dataType) {
        (new Thread(new Runnable() {
            public void run() {
                try {
                    //overwrite
                    outFile.delete();
                    BufferedReader br =
                    new BufferedReader(new FileReader(inFile));
                    String s;
                    
                    ResultWriter rw = null;
                    
                    if(dataType.compareTo(Resources.CSV_EXT)==0) {
                        rw = new CSVResultWriter(outFile);
                    }
                    else if(dataType.compareTo(Resources.XML_EXT)==0) {
                        rw = new XMLResultWriter(outFile);
                    }
                    else if(dataType.compareTo("VOTable")==0) {
                        rw = new VOResultWriter(outFile);
                    }
                    
                    while(((s = br.readLine())!= null)) {
                        rw.writeLine(s);
                    }
                    br.close();
                    rw.complete();
                } catch(IOException e) {
                }
            }
        })).start();
        return true;
    }
    
    /**
     * OVERWRITE DIALOG CHECK
     * WILL PROMPT THE USER for CHOOSING A NEW FILE NAME
     * @return null if file maunally cancelled
     */
    private final File overwriteDialog(File outFile, String ext) {
        // Prompts only for an existing, readable regular file; any other file is returned
        // unchanged.
        if(outFile.exists() && outFile.isFile() && outFile.canRead()) {
              Object[] options = {"Yes","No","Choose new file"};
               int n = JOptionPane.showOptionDialog(base,
                            GuiText.getText(GuiText.OVERWRITE,outFile.getPath()),
                            GuiText.FILE_DIALOG_TITLE,
                            JOptionPane.YES_NO_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            options,
                            options[2]);
                    // "Yes" (index 0) deletes and returns the file; "No" and closing the dialog
                    // return null. "Choose new file" (index 2) maps to CANCEL_OPTION, opens the
                    // chooser, and falls through to return its choice, which is null if that is
                    // cancelled.
                    switch(n) {
                        case JOptionPane.YES_OPTION : outFile.delete(); return outFile;
                        case JOptionPane.NO_OPTION :
                        case JOptionPane.CLOSED_OPTION : return null;
                        case JOptionPane.CANCEL_OPTION : outFile = getNewResultFile(outFile, ext);
                        default : return outFile;
                    }
        }
        return outFile;
    }
    
    /**
     * returns a vector of files with given suffix in the
     * given directory
     */
    public static Vector loadFiles(String path, String ext) {
        
        // Matching is by the end of the name only, and files come back in the order listFiles
        // gives.
        File[] f = (new File(path)).listFiles();
        Vector v = new Vector();
        for(int i=0; i<f.length; i++) {
            if(f[i].getName().endsWith(ext)) {
                v.add(f[i]);
            }
        }
        return v;
    }
    
    /**
     * makes sure there's only one copy of the object, second attempt
     * does nothing and returns void
     */
    public static synchronized void saveObjectNoOverwrite(Object obj, File name) {
        if(name.exists()) return;
        saveObject(obj, name);
    }
    
    /**
     * i/o synchronized, thread-safe save
     */
    public static synchronized void saveObject(Object obj, File name) {
        
        // The old file is deleted before a fresh serialized copy is written through a buffered
        // stream.
        try {
            name.delete();
            //& WRITE : through a buffered output stream
            ObjectOutputStream os = new ObjectOutputStream(
            new BufferedOutputStream(new FileOutputStream(name)));
            os.writeObject(obj);
            //&clean up
            os.close();
        }  catch(FileNotFoundException e) {
            //creates a new directory for files to save/read in; tried once more only when the
            //directory was missing and could be made
            File f = new File(Resources.TMP_HOME);
            // The recursive retry re-enters this synchronized method on the same thread, which
            // Java allows. It cannot loop, because TMP_HOME is then a directory and this branch is
            // skipped.
            if(!f.isDirectory()) {
                f.delete();
                if(f.mkdir()) {
                    saveObject(obj, name);
                    return;
                }
            }
            System.out.println("Could not save object file "+name.getPath());
        } catch(IOException e) {
            System.out.println("Could not save object file "+name.getPath());
            // A write that failed partway leaves a partial file, so it is deleted.
            name.delete();
        }
    }
    /**
     * Returns null when the file is missing, unreadable or not a regular file, and also when
     * reading fails; in the failure cases the file is deleted.
     */
    public static synchronized Object loadObject(File f) {
         Object obj = null;
          try {
                     //only load the file if it exists on disk
                     if(f.exists() && f.canRead() && f.isFile()) {
                         //READ: through a buffered input stream
                         ObjectInputStream is = new ObjectInputStream(
                         new BufferedInputStream(new FileInputStream(f)));
                         obj =  is.readObject();
                         is.close();
                     }

                 } catch(IOException e) {
                     System.out.println("IO Error importing "+f.toString()+", creating new...");
                     f.delete();
                 } catch(ClassNotFoundException e) {
                     f.delete();
                     System.out.println("Can't find "+f.toString()+", creating new...");
                 }
        return obj;
    }
   
    
    /**
     * The recent list is read from the "lastFiles" property only by the first instance. current
     * starts null and newFile true, so the first saveQuery goes to Save As.
     */
    public FileOps(BaseInternalFrame base, QryTextArea q) {
        qryTextArea = q;
        this.base = base;
        
        current = null;
        if(lastFiles == null)
            lastFiles = TxtTools.string2List(
            Resources.getInstance().getProperties().getProperty("lastFiles"));
        newFile = true;
    }
    
}
