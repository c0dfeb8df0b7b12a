/*
 * Tests ItemPanel against the program's MariaDB database through JPA. setUp inserts 'P-' rows in
 * one transaction, adding category FG only if it is absent, loads item P-ITEM and shows it
 * editable in a new panel; tearDown deletes those rows and closes the factory. Tests find
 * components by name with find and answer lookup dialogs with pick, which clicks a button on the
 * event thread while a helper thread waits for the dialog, selects a row and clicks OK or Cancel.
 */
package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entity.Item;
import entity.Itemgroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;
import lookup.LookupDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Needs the program's database (PU) on MariaDB and a display; rows keyed 'P-...' (category 'FG' if missing).
public class ItemPanelTest {

    /**
     * A new factory per test, closed in tearDown, so each test starts with a fresh persistence
     * context.
     */
    private EntityManagerFactory factory;
    private EntityManager em;
    /**
     * True only when this test inserted FG, so tearDown deletes FG only when it was not there
     * before.
     */
    private boolean fgAdded;
    private ItemPanel panel;
    private Item item;

    @Before
    public void setUp() {
        factory = Persistence.createEntityManagerFactory("PU");
        em = factory.createEntityManager();
        em.getTransaction().begin();
        // INSERT IGNORE reports 1 row when FG was missing and 0 when it already existed.
        fgAdded = em.createNativeQuery("INSERT IGNORE INTO category VALUES ('FG', 'Finished goods')").executeUpdate() == 1;
        for (String sql : new String[] {
                "INSERT INTO category VALUES ('P-RM', 'P raw')",
                "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode) VALUES ('P-G', 'P raw', 'P-RM'), ('P-GF', 'P cakes', 'FG')",
                "INSERT INTO unitofmeasure VALUES ('P-KG', 'P kilo')",
                "INSERT INTO supplier (SupplierCode, SupplierName, Status) VALUES ('P-S1', 'P one', 'A'), ('P-S2', 'P two', 'A')",
                "INSERT INTO item (ItemCode, ItemDesc, Status, ItemGroupCode, Packaging, BuyUnit) VALUES ('P-ITEM', 'P cake', 'A', 'P-G', 'box', NULL),"
                + " ('P-FLOUR', 'P flour', 'A', 'P-G', 'bag', 'P-KG'), ('P-SUGAR', 'P sugar', 'A', 'P-G', 'sack', 'P-KG')",
                "INSERT INTO itemitem (Item1, Item2, Seq, Quantity) VALUES ('P-ITEM', 'P-FLOUR', 1, 2.5)",
                "INSERT INTO itemsupplier (ItemCode, SupplierCode, CostDate, Cost, Brand) VALUES ('P-ITEM', 'P-S1', '2024-03-15', 12.5, 'Acme')",
                "INSERT INTO accounttype (AccountCode, AccountTypeDesc, Holding, Inventory) VALUES ('P-INV', 'P inventory', 0, 1), ('P-HOLD', 'P holding', 1, 0)"}) {
            em.createNativeQuery(sql).executeUpdate();
        }
        // Committed before the find and the panel, so their queries see these rows.
        em.getTransaction().commit();
        item = em.find(Item.class, "P-ITEM");
        panel = new ItemPanel(em);
        panel.setEntity(item);
        panel.setEditable(true, false);
    }

    @After
    public void tearDown() {
        // A test may leave a transaction open; begin on an active transaction throws
        // IllegalStateException, so it is rolled back first.
        if (em.getTransaction().isActive()) {
            em.getTransaction().rollback();
        }
        em.getTransaction().begin();
        // Child rows go first: recipe and cost lines before items, items before suppliers and
        // groups, groups before categories.
        for (String sql : new String[] {"DELETE FROM itemitem WHERE Item1 LIKE 'P-%'", "DELETE FROM itemsupplier WHERE ItemCode LIKE 'P-%'",
                "DELETE FROM item WHERE ItemCode LIKE 'P-%'", "DELETE FROM supplier WHERE SupplierCode LIKE 'P-%'",
                "DELETE FROM unitofmeasure WHERE UnitOfMeasureCode LIKE 'P-%'", "DELETE FROM itemgroup WHERE ItemGroupCode LIKE 'P-%'",
                "DELETE FROM category WHERE CategoryCode LIKE 'P-%'" + (fgAdded ? " OR CategoryCode = 'FG'" : ""),
                "DELETE FROM accounttype WHERE AccountCode LIKE 'P-%'"}) {
            em.createNativeQuery(sql).executeUpdate();
        }
        em.getTransaction().commit();
        factory.close();
    }

    @Test
    public void showsAddsAndRemovesSupplierCostAndRecipeRows() throws Exception {
        JTable cost = find(panel, JTable.class, "itemsupplierTable");
        JTable recipe = find(panel, JTable.class, "itemitemTable");
        // The panel starts from P-ITEM's one supplier cost line and one recipe line.
        assertEquals(1, cost.getRowCount());
        assertEquals("P one", cost.getValueAt(0, 0).toString());
        assertEquals(12.5, cost.getValueAt(0, 2));
        assertEquals("Acme", cost.getValueAt(0, 3));
        assertEquals(1, recipe.getRowCount());
        assertEquals("P flour", recipe.getValueAt(0, 2).toString());
        assertEquals("bag", recipe.getValueAt(0, 3)); // the component's packaging, not the edited item's
        assertEquals("P kilo", recipe.getValueAt(0, 5));

        JButton plus = find(panel, JButton.class, "plusButton");
        JButton minus = find(panel, JButton.class, "minusButton");
        // With the Cost tab selected, plus opens the supplier lookup; the chosen supplier becomes
        // a new line in both the table and the item's list.
        pick(plus, 0, "P-S2"); // the Cost tab is selected
        assertEquals(2, cost.getRowCount());
        assertEquals("P two", cost.getValueAt(1, 0).toString());
        assertEquals(2, item.getItemSupplierList().size());
        // Tab 1 is the recipe, so plus now opens an item lookup.
        find(panel, JTabbedPane.class, "tabbedpane").setSelectedIndex(1);
        pick(plus, 0, "P-SUGAR");
        assertEquals(2, recipe.getRowCount());
        assertEquals((short) 2, recipe.getValueAt(1, 0));
        assertEquals("sack", recipe.getValueAt(1, 3));
        assertEquals(2, item.getItemitemList().size());

        // Removing row 0 drops flour, leaving sugar alone in both the table and the item's recipe
        // list.
        recipe.setRowSelectionInterval(0, 0);
        minus.doClick();
        assertEquals(1, recipe.getRowCount());
        assertEquals("sack", recipe.getValueAt(0, 3));
        assertEquals("P-SUGAR", item.getItemitemList().get(0).getItem2().getItemCode());
        find(panel, JTabbedPane.class, "tabbedpane").setSelectedIndex(0);
        // Row 1 of the cost table is the supplier added above, P two.
        cost.setRowSelectionInterval(1, 1);
        minus.doClick();
        assertEquals(1, cost.getRowCount());
        assertEquals(1, item.getItemSupplierList().size());
    }

    @Test
    public void finishedGoodsGroupSwitchesHoldingAccountFilter() throws Exception {
        BaseLookup group = find(panel, BaseLookup.class, "itemGroupCodeField");
        // The lookup's inner button is found by its text "...".
        JButton holding = find(find(panel, BaseLookup.class, "holdingAccountField"), JButton.class, "...");
        group.setEntity(em.find(Itemgroup.class, "P-GF"));
        assertEquals("P-GF", item.getItemGroupCode().getItemGroupCode());
        // Under FG group P-GF, the inventory account P-INV is listed and the holding account
        // P-HOLD is not.
        List<Object> listed = pick(holding, 1, "P-INV");
        assertTrue(listed.contains("P-INV"));
        assertFalse(listed.contains("P-HOLD"));
        assertEquals("P-INV", item.getHoldingAccount().getAccountCode());

        group.setEntity(em.find(Itemgroup.class, "P-G"));
        // After switching back to P-G, P-INV is no longer offered; a null value cancels the dialog
        // and only its listing is used.
        assertFalse(pick(holding, 1, null).contains("P-INV"));
    }

    /** The first component of the type under root whose name (or button text) is name; any when name is null. */
    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Container root, Class<T> type, String name) {
        // Searches depth first, testing each component before its children, and returns null when
        // nothing matches.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (name == null || name.equals(c.getName())
                    || c instanceof AbstractButton && name.equals(((AbstractButton) c).getText()))) {
                return (T) c;
            }
            T found = c instanceof Container ? find((Container) c, type, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks the button and, from another thread, answers the lookup dialog it opens: picks the row whose
     * column is value (Cancel when value is null). Returns that column's values as listed.
     */
    static List<Object> pick(AbstractButton button, int column, Object value) throws Exception {
        List<Object> listed = new ArrayList<>();
        // The helper thread polls every 50 ms, up to 200 times, for a showing LookupDialog; when
        // several are showing, the last in Window.getWindows wins.
        Thread answer = new Thread(() -> {
            LookupDialog dialog = null;
            for (int i = 0; dialog == null && i < 200; i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                for (Window window : Window.getWindows()) {
                    dialog = window instanceof LookupDialog && window.isShowing() ? (LookupDialog) window : dialog;
                }
            }
            LookupDialog shown = dialog;
            // The table is read and clicked on the event thread, which the modal dialog keeps
            // pumping while button.doClick is blocked.
            SwingUtilities.invokeLater(() -> {
                JTable table = find(shown.getContentPane(), JTable.class, null);
                for (int row = 0; row < table.getRowCount(); row++) {
                    listed.add(table.getValueAt(row, column));
                    // Every matching row is selected in turn, so the last match stays selected.
                    if (table.getValueAt(row, column).equals(value)) {
                        table.setRowSelectionInterval(row, row);
                    }
                }
                find(shown.getContentPane(), JButton.class, value == null ? "Cancel" : "OK").doClick();
            });
        });
        answer.start();
        // Returns only once the dialog closes, since the button's handler blocks in the modal
        // dialog.
        SwingUtilities.invokeAndWait(button::doClick);
        // Waits for the helper thread to finish before handing back the listed values.
        answer.join();
        return listed;
    }
}
