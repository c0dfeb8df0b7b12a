package form.report;

import common.LoginInfo;
import entity.Itemgroup;
import entity.Site;
import entity.User;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.StockCardDialog;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class InventoryTest {

    private static EntityManager em;
    private static Inventory inventory;

    // R-1 at MAIN, a kit of: 10 received - 4 withdrawn - 1 transferred out = 5;
    // 50 received - 4 x 3 used as a component of R-1 - 5 x 2 used in R-3 (group R-H, not shown) = 28
    @BeforeClass
    public static void setUp() {
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        removeRows();
        sql("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory) VALUES ('R-G', 'R-Group', 2), ('R-H', 'R-Other', 2)",
            "INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, ItemGroupCode, Cost, UseUnit, Packaging) VALUES"
                + " ('R-1', 'R-Bolt', 'R-M1', 'R-G', 2.5, 'PC', '1x10'), ('R-2', 'R-Nut', 'R-M2', 'R-G', 1, 'PC', '1x1'),"
                + " ('R-3', 'R-Kit', 'R-M3', 'R-H', 1, 'PC', 'kit')",
            "INSERT INTO itemitem (Item1, Item2, Seq, Quantity) VALUES ('R-1', 'R-2', 1, 3), ('R-1', 'R-3', 2, 1), ('R-3', 'R-2', 1, 2)",
            "INSERT INTO receivingsummary (ReceivingNo, SiteCode, TypeCode, ActualReceivedDate, Status) VALUES ('R-RR1', 'MAIN', 'RR', '2024-01-01', 'A')",
            "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price) VALUES ('R-RR1', 'R-1', 10, 2.5), ('R-RR1', 'R-2', 50, 1)",
            "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, DocumentDate, TypeCode, Status, CreatedID, CreatedDate, PreparedBy)"
                + " VALUES ('R-W1', 'MAIN', '2024-01-02', 'ST', 'A', 'admin', NOW(), 'admin')",
            "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReceivedQuantity, Price) VALUES ('R-W1', 'R-1', 4, 3), ('R-W1', 'R-3', 5, 1)",
            "INSERT INTO transfersummary (TransferNo, TransferDate, CreatedID, CreatedDate, SiteCode1, SiteCode2, PreparedBy, Status)"
                + " VALUES ('R-T1', '2024-01-03', 'admin', NOW(), 'MAIN', 'R-S2', 'admin', 'A')",
            "INSERT INTO transfer (TransferNo, ItemCode, ReceivedQty, CreatedID, CreatedDate) VALUES ('R-T1', 'R-1', 1, 'admin', NOW())");
        LoginInfo.setLogin(em.find(User.class, "admin"), em.find(Site.class, "MAIN"), Collections.emptySet());
        inventory = new Inventory();
        inventory.setVisible(true);
        ((BaseLookup) find("groupField")).setEntity(em.find(Itemgroup.class, "R-G"));
    }

    @AfterClass
    public static void tearDown() {
        inventory.dispose();
        removeRows();
    }

    private static void removeRows() {
        sql("DELETE FROM transfer WHERE TransferNo = 'R-T1'", "DELETE FROM transfersummary WHERE TransferNo = 'R-T1'",
            "DELETE FROM withdrawal WHERE WithdrawalNo = 'R-W1'", "DELETE FROM withdrawalsummary WHERE WithdrawalNo = 'R-W1'",
            "DELETE FROM receiving WHERE ReceivingNo = 'R-RR1'", "DELETE FROM receivingsummary WHERE ReceivingNo = 'R-RR1'",
            "DELETE FROM itemitem WHERE Item1 IN ('R-1', 'R-3')", "DELETE FROM item WHERE ItemCode IN ('R-1', 'R-2', 'R-3')",
            "DELETE FROM itemgroup WHERE ItemGroupCode IN ('R-G', 'R-H')");
    }

    private static void sql(String... statements) {
        em.getTransaction().begin();
        for (String statement : statements) {
            em.createNativeQuery(statement).executeUpdate();
        }
        em.getTransaction().commit();
    }

    private static Component find(String name) {
        return find(inventory.getContentPane(), c -> name.equals(c.getName()));
    }

    private static Component find(Container parent, Predicate<Component> test) {
        for (Component c : parent.getComponents()) {
            Component found = test.test(c) ? c : c instanceof Container ? find((Container) c, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JTable load(String description, String model) {
        ((JTextField) find("descriptionField")).setText(description);
        ((JTextField) find("specsField")).setText(model);
        ((JButton) find("filterButton")).doClick();
        JTable table = (JTable) find("resultTable");
        table.getRowSorter().toggleSortOrder(0);
        return table;
    }

    @Test
    public void loadShowsQuantitiesAndTotalsNarrowedByGroupDescriptionAndModel() {
        assertEquals("MAIN", ((Site) ((BaseLookup) find("siteCodeField")).getEntity()).getSiteCode());
        JTable table = load("", "");
        assertEquals(2, table.getRowCount());
        assertEquals("R-1", table.getValueAt(0, 0));
        assertEquals(5.0, table.getValueAt(0, 5));
        assertEquals(28.0, table.getValueAt(1, 5));
        assertEquals(33.0, ((Number) ((JFormattedTextField) find("totalField")).getValue()).doubleValue(), 0.001);
        assertEquals(3.5, ((Number) ((JFormattedTextField) find("totalCostField")).getValue()).doubleValue(), 0.001);
        assertEquals("R-1", load("Bolt", "").getValueAt(0, 0));
        assertEquals(1, table.getRowCount());
        assertEquals("R-2", load("", "M2").getValueAt(0, 0));
        assertEquals(1, table.getRowCount());
    }

    @Test
    public void loadWithoutASiteAsksForOne() throws Exception {
        BaseLookup site = (BaseLookup) find("siteCodeField");
        Object main = site.getEntity();
        AtomicReference<Object> message = new AtomicReference<>();
        Timer closer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isVisible()) {
                    message.set(((JOptionPane) find(((JDialog) w).getContentPane(), c -> c instanceof JOptionPane)).getMessage());
                    w.dispose();
                }
            }
        });
        closer.start();
        try {
            site.setEntity(null);
            SwingUtilities.invokeAndWait(((JButton) find("filterButton"))::doClick);
        } finally {
            closer.stop();
            site.setEntity(main);
        }
        assertEquals("No Site selected.", message.get());
    }

    @Test
    public void copyPutsTheRowsShownOnTheClipboard() throws Exception {
        load("", "").getRowSorter().toggleSortOrder(0);
        ((JButton) find("copyButton")).doClick();
        String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertEquals("Code\tGroup\tItem Code\tDescription\tPackaging\tQuantity\tUOM\tCost\n"
            + "R-2\tR-Group\tR-M2\tR-Nut\t1x1\t28.0\tPC\t1.0\n"
            + "R-1\tR-Group\tR-M1\tR-Bolt\t1x10\t5.0\tPC\t2.5\n", text);
    }

    @Test
    public void printOpensTheRowsShownInAReportWindow() throws Exception {
        JTable table = load("", "");
        ((TableRowSorter<?>) table.getRowSorter()).setRowFilter(RowFilter.regexFilter("R-2", 0));
        ((JButton) find("printButton")).doClick();
        JasperViewer viewer = null;
        for (Window w : Window.getWindows()) {
            viewer = w instanceof JasperViewer && w.isVisible() ? (JasperViewer) w : viewer;
        }
        assertNotNull(viewer);
        viewer.dispose();
        assertEquals(1, ((control.ResultSetTable) table).getFilteredModel().getRowCount());
    }

    @Test
    public void viewStockCardOpensForTheSelectedRowOnly() throws Exception {
        JTable table = load("", "");
        JButton button = (JButton) find("viewStockCardButton");
        button.doClick();
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof StockCardDialog && w.isVisible());
        }
        table.setRowSelectionInterval(0, 0);
        AtomicReference<StockCardDialog> shown = new AtomicReference<>();
        Timer closer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof StockCardDialog && w.isVisible()) {
                    shown.set((StockCardDialog) w);
                    w.dispose();
                }
            }
        });
        closer.start();
        SwingUtilities.invokeAndWait(button::doClick);
        closer.stop();
        StockCardDialog dialog = shown.get();
        JTable card = (JTable) find(dialog.getContentPane(), c -> c instanceof JTable);
        Point p = button.getLocationOnScreen();
        assertEquals(new Point(p.x - dialog.getWidth() + button.getWidth() + 5, p.y + button.getHeight() + 5), dialog.getLocation());
        assertEquals(6.0, card.getValueAt(card.getRowCount() - 1, 7));
    }
}
