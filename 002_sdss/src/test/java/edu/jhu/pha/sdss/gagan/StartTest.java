/*
 * Starts the application through Program.frame and checks the state after a first start. The menu
 * bar must include File, Edit, Query, Options, Tools and Window, and one query window must be
 * open. The resources file, the QA_queries folder and a0_sdss.xsl must exist under user.home, and
 * the servers property must equal Program.URL.
 */
package edu.jhu.pha.sdss.gagan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;

import org.junit.Test;

public class StartTest {

    @Test
    public void mainWindowOpensWithMenusAndOneQueryWindow() throws Exception {
        Program.frame();
        List<String> menus = Program.onEdt(() -> {
            List<String> l = new ArrayList<>();
            JMenuBar bar = Program.frame().getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) l.add(bar.getMenu(i).getText());
            return l;
        });
        // containsAll rather than equals, so further menus such as Help may follow.
        assertTrue(menus.toString(), menus.containsAll(List.of("File", "Edit", "Query", "Options", "Tools", "Window")));
        assertEquals(1, Program.startQueries);
        String home = System.getProperty("user.home");
        assertTrue(new File(home, ".sdssQA/resources").isFile());
        assertTrue(new File(home, "QA_queries").isDirectory());
        assertTrue(new File(home, "QA_data/a0_sdss.xsl").isFile());
        assertEquals(Program.URL, Resources.getInstance().getProperty("servers"));
    }
}
