/*
 * Checks importMAGEML's constructor. An unknown version must be refused with a "No such version"
 * message, and a known one must put its MAGEMLGUI on the host desktop beside the project panel.
 * After the window is closed, setData must show that same window again instead of building a new
 * one.
 */
package AlveTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jexpress.cluster;

import org.junit.jupiter.api.Test;

class importMAGEMLTest {

    @Test
    void refusesUnknownVersion() {
        Exception e = assertThrows(Exception.class, () -> new importMAGEML(new cluster(), null, "v2.0"));
        assertTrue(e.getMessage().contains("No such version"));
    }

    @Test
    void opensWindowBesideProjectPanelAndShowsItAgain() throws Exception {
        cluster cl = new cluster();
        cl.MW.projectPanel.setSize(200, 100);
        importMAGEML plugin = new importMAGEML(cl, null, "v1.1");
        MAGEMLGUI gui = plugin.gui;
        assertSame(gui, cl.MW.JDesktopPane1.getComponent(0));
        // With a 200-pixel-wide project panel the window is expected at x = 210.
        assertEquals(210, gui.getX());
        gui.doDefaultCloseAction();
        assertFalse(gui.isVisible());
        plugin.setData(cl.MW.JDesktopPane1, null);
        assertSame(gui, plugin.gui);
        assertTrue(gui.isVisible());
    }

}
