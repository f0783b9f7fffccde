/*
 * Callbacks for Dropbox directory and file entries; every hook does nothing, so subclasses
 * override only those they need.
 */
package edu.jhu.pha.vosync;

import com.dropbox.client2.DropboxAPI;

import java.io.IOException;

public abstract class DropboxEntryVisitor {
    /**
     * Only hook declared to throw IOException.
     */
    public void preVisitDirectory(DropboxAPI.Entry entry) throws IOException {
    }

    public void visitFile(DropboxAPI.Entry entry) {
    }

    public void postVisitDirectory(DropboxAPI.Entry entry) {
    }
}
