/*
 * Drives the Item, Site and Receiving maintenance windows through the main window's menu and their
 * buttons, then checks the rows they write with native SQL through the same EntityManager. Each
 * test starts from fixture rows inserted in setUp and removed in tearDown, all keyed with an M-
 * prefix so cleanUp can find them. A window is opened by clicking a menu entry and picking up the
 * new Maintenance window. Buttons are clicked through Gui.run, and list rows are selected by
 * matching their first column.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import entity.Site;
import entity.User;

import form.MainWindow;

import java.awt.Window;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The Item, Site and Receiving maintenance windows as the main window opens them, on rows keyed 'M-...'.
public class MaintenanceTest {

    private EntityManagerFactory factory;
    /**
     * Passed to each MainWindow and also used by sql and value, so the tests clear it before
     * reading back to see the database rather than entities held in this context.
     */
    private EntityManager em;

    @Before
    public void setUp() {
        factory = Persistence.createEntityManagerFactory("PU");
        em = factory.createEntityManager();
        // Logs in as the admin user at site MAIN with an empty rights set before any window opens;
        // the Site test later expects 'admin' as the UpdatedID stamped on an edit.
        LoginInfo.setLogin(em.find(User.class, "admin"), em.find(Site.class, "MAIN"), new HashSet<String>());
        // Removes rows left by an earlier run that stopped before tearDown, so the inserts below
        // do not hit duplicate keys.
        cleanUp();
        // Parents are inserted before children: category, item group, supplier and item, then the
        // receiving summary before its one line of quantity 1 at price 2.
        sql("INSERT INTO category VALUES ('M-C', 'M raw')",
                "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode) VALUES ('M-G', 'M raw', 'M-C')",
                "INSERT INTO supplier (SupplierCode, SupplierName, Status) VALUES ('M-S', 'M supplier', 'A')",
                "INSERT INTO item (ItemCode, ItemDesc, Status, ItemGroupCode) VALUES ('M-PART', 'M flour', 'A', 'M-G')",
                "INSERT INTO receivingsummary (ReceivingNo, SiteCode, Status) VALUES ('M-RR', 'MAIN', 'N')",
                "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price) VALUES ('M-RR', 'M-PART', 1, 0, 2)");
    }

    @After
    public void tearDown() {
        // A statement that failed inside sql leaves its transaction open; rolling it back first
        // lets cleanUp begin a new one, since begin on an active transaction throws.
        if (em.getTransaction().isActive()) {
            em.getTransaction().rollback();
        }
        cleanUp();
        factory.close();
    }

    private void cleanUp() {
        // Deletes run children first (recipe and supplier links, the receiving line, then its
        // summary) and the category last, so no row goes while another still refers to it; the
        // LIKE patterns also catch M-ITEM created by the tests.
        sql("DELETE FROM itemitem WHERE Item1 LIKE 'M-%'", "DELETE FROM itemsupplier WHERE ItemCode LIKE 'M-%'",
                "DELETE FROM receiving WHERE ReceivingNo = 'M-RR'", "DELETE FROM receivingsummary WHERE ReceivingNo = 'M-RR'",
                "DELETE FROM item WHERE ItemCode LIKE 'M-%'", "DELETE FROM supplier WHERE SupplierCode = 'M-S'",
                "DELETE FROM itemgroup WHERE ItemGroupCode = 'M-G'", "DELETE FROM category WHERE CategoryCode = 'M-C'",
                "DELETE FROM site WHERE SiteCode = 'M-SITE'");
    }

    private void sql(String... statements) {
        // All statements share one transaction and commit together; if one throws, the commit is
        // skipped and tearDown rolls the rest back.
        em.getTransaction().begin();
        for (String statement : statements) {
            em.createNativeQuery(statement).executeUpdate();
        }
        em.getTransaction().commit();
    }

    private Object value(String sql) {
        List<?> rows = em.createNativeQuery(sql).getResultList();
        // For a one-column native query each row is the column value itself, so this is the first
        // value, or null when nothing matched.
        return rows.isEmpty() ? null : rows.get(0);
    }

    // Opens the window of the main window's Maintenance menu entry.
    private Maintenance open(String entry) throws Exception {
        // A fresh MainWindow for each call; getMenu(2) is the third menu of its bar.
        JMenu menu = new MainWindow(em).getJMenuBar().getMenu(2);
        // Windows that exist before the click are recorded so the one the entry opens can be told
        // apart from older ones, including a window left open by an earlier call.
        List<Window> before = Arrays.asList(Window.getWindows());
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i).getText().equals(entry)) {
                // Clicks every entry whose text equals the given name.
                Gui.run(menu.getItem(i)::doClick);
            }
        }
        for (Window window : Window.getWindows()) {
            if (!before.contains(window) && window instanceof Maintenance) {
                return (Maintenance) window;
            }
        }
        // Null when no new Maintenance window appeared, for example when no entry matched.
        return null;
    }

    private static void click(Maintenance form, String button, Object... answers) throws Exception {
        // Finds the button by the given string in the content pane and clicks it through Gui.run
        // with any extra values; the Add click gets the new code 'M-ITEM', under which the queries
        // later find the item.
        Gui.run(Gui.find(form.getContentPane(), JButton.class, button)::doClick, answers);
    }

    // Selects the row of the list whose code is the key.
    private static void select(Maintenance form, Object key) throws Exception {
        // A null name is passed to Gui.find here, and the table it returns is used as the form's
        // list.
        JTable list = Gui.find(form.getContentPane(), JTable.class, null);
        Gui.run(() -> {
            for (int row = 0; row < list.getRowCount(); row++) {
                // Matching uses equals, so the key must have the same type as the first-column
                // cell; the Receiving test passes the ReceivingID exactly as the native query
                // returned it. No match leaves the selection unchanged, and when several rows
                // match, the last one stays selected.
                if (key.equals(list.getValueAt(row, 0))) {
                    list.setRowSelectionInterval(row, row);
                }
            }
        });
    }

    @Test
    public void itemIsAddedWithItsCostAndRecipeRowsAndEdited() throws Exception {
        Maintenance form = open("Item");
        click(form, "Add", "M-ITEM");
        Gui.run(() -> Gui.find(form.getContentPane(), JTextField.class, "itemDescField").setText("M cake"));
        JButton plus = Gui.find(form.getContentPane(), JButton.class, "plusButton");
        // On the first tab, plus with 'M-S' adds the supplier link that is later read from
        // itemsupplier.
        Gui.run(plus::doClick, "M-S");
        // On the second tab the same plus button adds 'M-PART' as a recipe row, read back from
        // itemitem as Item2.
        Gui.run(() -> Gui.find(form.getContentPane(), JTabbedPane.class, "tabbedpane").setSelectedIndex(1));
        Gui.run(plus::doClick, "M-PART");
        click(form, "Save");

        // read again, as after a restart
        em.clear();
        assertEquals("M cake", value("SELECT ItemDesc FROM item WHERE ItemCode = 'M-ITEM'"));
        assertEquals("M-S", value("SELECT SupplierCode FROM itemsupplier WHERE ItemCode = 'M-ITEM'"));
        assertEquals("M-PART", value("SELECT Item2 FROM itemitem WHERE Item1 = 'M-ITEM'"));

        // A second window from the menu loads the saved item from the database and shows its
        // description and its single recipe row.
        Maintenance reopened = open("Item");
        click(reopened, "Load");
        select(reopened, "M-ITEM");
        assertEquals("M cake", Gui.find(reopened.getContentPane(), JTextField.class, "itemDescField").getText());
        assertEquals(1, Gui.find(reopened.getContentPane(), JTable.class, "itemitemTable").getRowCount());
        // Edit then Save must update the existing row, so the new description is read back under
        // the same code.
        click(reopened, "Edit");
        Gui.run(() -> Gui.find(reopened.getContentPane(), JTextField.class, "itemDescField").setText("M bread"));
        click(reopened, "Save");
        assertEquals("M bread", value("SELECT ItemDesc FROM item WHERE ItemCode = 'M-ITEM'"));
    }

    @Test
    public void siteCodeIsEditableOnlyWhenAdding() throws Exception {
        // each window adds and cancels on its own, while another is adding
        Maintenance item = open("Item");
        // The Item window stays in its Add state while the Site window adds.
        click(item, "Add", "M-ITEM");
        Maintenance form = open("Site");
        JTextField code = Gui.find(form.getContentPane(), JTextField.class, "siteCodeField");
        JTextField name = Gui.find(form.getContentPane(), JTextField.class, "siteNameField");
        click(form, "Add");
        // The code field is open only while adding; after Edit below it is disabled while the name
        // stays enabled.
        assertTrue(code.isEnabled());
        Gui.run(() -> {
            code.setText("M-SITE");
            name.setText("M site");
        });
        // Cancelling the item's add just before the site's save must leave the site's pending add
        // intact.
        click(item, "Cancel");
        click(form, "Save");
        assertEquals("M site", value("SELECT SiteName FROM site WHERE SiteCode = 'M-SITE'"));

        click(form, "Load");
        select(form, "M-SITE");
        click(form, "Edit");
        assertFalse(code.isEnabled());
        assertTrue(name.isEnabled());
        Gui.run(() -> name.setText("M store"));
        click(form, "Save");
        // the edit is stamped with the user
        assertEquals("M store admin", value("SELECT CONCAT_WS(' ', SiteName, UpdatedID) FROM site WHERE SiteCode = 'M-SITE' AND UpdatedDate IS NOT NULL"));
    }

    @Test
    public void receivingLineIsEditedAndASaveErrorIsShown() throws Exception {
        Maintenance form = open("Receiving");
        click(form, "Load");
        // The seeded line's generated ReceivingID is the key shown in the list's first column.
        Object id = value("SELECT ReceivingID FROM receiving WHERE ReceivingNo = 'M-RR'");
        select(form, id);
        JTable list = Gui.find(form.getContentPane(), JTable.class, null);
        // The second column holds the receiving number of the selected line.
        assertEquals("M-RR", String.valueOf(list.getValueAt(list.getSelectedRow(), 1)));
        click(form, "Edit");
        Gui.run(() -> {
            Gui.find(form.getContentPane(), JFormattedTextField.class, "weightField").setValue(2.5);
            Gui.find(form.getContentPane(), JFormattedTextField.class, "receivedQuantityField").setValue(4.0);
            // 86400000 ms is one day, so this date is 20000 days after the epoch, which the
            // assertion below reads back through DATE(ExpiryDate) as 2024-10-04.
            Gui.find(form.getContentPane(), JDateChooser.class, "expiryDateField").setDate(new Date(86400000L * 20000));
            Gui.find(form.getContentPane(), JTextField.class, "checkedbyTextField").setText("M remarks");
            Gui.find(form.getContentPane(), JTextField.class, "batchNoField").setText("M-B1");
            Gui.find(form.getContentPane(), JTextField.class, "QcTagNoField").setText("M-QC");
        });
        click(form, "Save");
        em.clear();
        // CONCAT_WS joins the six columns with spaces. The value typed into checkedbyTextField is
        // expected in Remarks, and the quantity 4.0 comes back as 4.
        assertEquals("2.5 4 2024-10-04 M remarks M-B1 M-QC", String.valueOf(value("SELECT CONCAT_WS(' ', Weight, ReceivedQuantity,"
                + " DATE(ExpiryDate), Remarks, BatchNo, QcTagNo) FROM receiving WHERE ReceivingNo = 'M-RR'")));

        // a line without an item is not saved
        click(form, "Add");
        // The string form of Gui.run's result is the single validation message; Cancel then leaves
        // the Add state.
        assertEquals("[Item is required.]", Gui.run(Gui.find(form.getContentPane(), JButton.class, "Save")::doClick).toString());
        click(form, "Cancel");
    }
}
