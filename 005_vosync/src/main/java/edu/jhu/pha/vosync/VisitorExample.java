package edu.jhu.pha.vosync;

import com.dropbox.client2.DropboxAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Example: walks a small tree of Dropbox entries with a visitor that overrides only the hooks
 * it needs, and prints what was visited.
 */
public class VisitorExample {

    /** calls the visitor's hooks over the tree, directories before and after their contents */
    public static void walk(DropboxAPI.Entry entry, DropboxEntryVisitor visitor) throws IOException {
        if (!entry.isDir) {
            visitor.visitFile(entry);
            return;
        }
        visitor.preVisitDirectory(entry);
        if (entry.contents != null) {
            for (DropboxAPI.Entry child : entry.contents) walk(child, visitor);
        }
        visitor.postVisitDirectory(entry);
    }

    static DropboxAPI.Entry entry(String path, DropboxAPI.Entry... contents) {
        DropboxAPI.Entry e = new DropboxAPI.Entry();
        e.path = path;
        e.isDir = contents.length > 0 || path.endsWith("/");
        e.contents = e.isDir ? new ArrayList<DropboxAPI.Entry>(Arrays.asList(contents)) : null;
        return e;
    }

    public static void main(String[] args) throws IOException {
        DropboxAPI.Entry root = entry("/docs",
                entry("/docs/a.txt"),
                entry("/docs/img", entry("/docs/img/sky.png")),
                entry("/docs/empty/"));
        walk(root, new DropboxEntryVisitor() {
            public void preVisitDirectory(DropboxAPI.Entry entry) {
                System.out.println("enter " + entry.path);
            }

            public void visitFile(DropboxAPI.Entry entry) {
                System.out.println("file  " + entry.path + " (" + entry.fileName() + ")");
            }
        });
    }
}
