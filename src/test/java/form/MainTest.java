/*
 * GUI integration tests against the seeded database. Login succeeds only for a known user with the
 * exact password, and afterward LoginInfo holds the user, the site and the user's rights. Clicking
 * each item of the main window's menus, in menu order, opens a frame of the expected class whose
 * title is the item's text, and the count of items must match the expected list.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import form.report.Inventory;
import form.transaction.Maintenance;
import form.transaction.ReceivingEntry;

import java.awt.Frame;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

// Needs the program's database (PU) with its seed rows on MariaDB, and a display.
public class MainTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own factory and
     * entity manager.
     */
    private final EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();

    @Test
    public void logsInOnlyWithTheRightPassword() {
        // The password check is case-sensitive: "Admin" fails where "admin" succeeds.
        assertFalse(Main.login(em, "admin", "Admin"));
        assertFalse(Main.login(em, "nobody", "admin"));
        assertTrue(Main.login(em, "admin", "admin"));
        assertEquals("admin", LoginInfo.getUser().getUserCode());
        assertEquals("MAIN", LoginInfo.getSite().getSiteCode());
        assertTrue(LoginInfo.hasRights("Voucher Entry - Approve"));
    }

    @Test
    public void eachMenuEntryOpensItsWindow() throws Exception {
        assertTrue(Main.login(em, "admin", "admin"));
        MainWindow mainWindow = new MainWindow(em);
        // Expected window class for each menu item, flattened over all menus in order; k counts
        // items across menus to index it.
        Class<?>[] classes = {Inventory.class, ReceivingEntry.class, ReceivingEntry.class, Maintenance.class, Maintenance.class, Maintenance.class};
        int k = 0;
        for (int m = 0; m < mainWindow.getJMenuBar().getMenuCount(); m++) {
            JMenu menu = mainWindow.getJMenuBar().getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++, k++) {
                JMenuItem item = menu.getItem(i);
                // The windows that exist before the click are recorded, so the newly shown one can
                // be told apart.
                List<Window> before = Arrays.asList(Window.getWindows());
                // invokeAndWait runs the click on the event thread and waits, so the new window
                // exists by the time the list is read again.
                SwingUtilities.invokeAndWait(item::doClick);
                Frame opened = null;
                for (Window window : Window.getWindows()) {
                    if (!before.contains(window) && window.isShowing()) {
                        opened = (Frame) window;
                    }
                }
                // A click that opens no new showing window leaves opened null, and this check then
                // fails.
                assertEquals(classes[k], opened.getClass());
                assertEquals(item.getText(), opened.getTitle());
                SwingUtilities.invokeAndWait(opened::dispose);
            }
        }
        // Matching the count ensures the menus hold neither more nor fewer items than expected.
        assertEquals(classes.length, k);
    }
}
