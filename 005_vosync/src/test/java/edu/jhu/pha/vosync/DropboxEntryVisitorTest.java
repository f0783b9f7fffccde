/*
 * Checks VisitorExample.walk with two anonymous visitors over the tree /d, holding f.txt and the
 * folder s with g.txt. The first visitor records files in depth-first order. The second shows that
 * an exception thrown by a hook leaves walk without being caught.
 */
package edu.jhu.pha.vosync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dropbox.client2.DropboxAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DropboxEntryVisitorTest {

    @Test
    public void overriddenHooksAreCalledOthersDoNothingAndPreVisitMayThrow() throws IOException {
        DropboxAPI.Entry tree = VisitorExample.entry("/d", VisitorExample.entry("/d/f.txt"),
                VisitorExample.entry("/d/s", VisitorExample.entry("/d/s/g.txt")));
        final List<String> seen = new ArrayList<String>();
        // Only visitFile is overridden, so the assertion below also relies on the other hooks
        // adding nothing to seen.
        VisitorExample.walk(tree, new DropboxEntryVisitor() {
            public void visitFile(DropboxAPI.Entry entry) {
                seen.add(entry.path);
            }
        });
        // f.txt comes before g.txt because walk handles children in list order and finishes each
        // one before the next.
        assertEquals(List.of("/d/f.txt", "/d/s/g.txt"), seen);

        try {
            // The hook throws only for /d/s, which comes after /d and /d/f.txt, so the IOException
            // arrives partway through the walk.
            VisitorExample.walk(tree, new DropboxEntryVisitor() {
                public void preVisitDirectory(DropboxAPI.Entry entry) throws IOException {
                    if (entry.path.equals("/d/s")) throw new IOException("no access to " + entry.path);
                }
            });
            fail();
        } catch (IOException e) {
            assertEquals("no access to /d/s", e.getMessage());
        }
    }
}
