/*
 * Tests the lookup dialogs against a live MariaDB inventory schema, using their own set of linked
 * master and transaction rows. insertRows opens a JDBC connection, clears leftover 'L-' rows, and
 * inserts sites, items, a recipe, purchases, receivings, withdrawals, a return, a memo and a
 * transfer; it then opens the JPA entity manager the dialogs query through. Most checks go through
 * pick: load the dialog, find the key's row by column 0, check one cell, select the row, press
 * Enter through the table's key binding, and read back the dialog's primary key. removeRows runs
 * both before the inserts and after the class.
 */
package lookup;

import entity.Accounttype;
import entity.Purchasing;
import entity.Receiving;
import entity.Site;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The lookup dialogs against the schema, on rows of their own (keys starting with 'L-'). */
public class LookupDialogsTest {

    /**
     * Shared by the static helpers run and id, so it must be opened before removeRows is first
     * called.
     */
    private static Connection db;
    private static EntityManager em;

    @BeforeClass
    public static void insertRows() throws SQLException {
        db = DriverManager.getConnection("jdbc:mariadb://localhost:3306/inventory", "inventory", "inventory");
        // Clears rows left by an earlier run that stopped before cleanup, which would otherwise
        // make these inserts fail on duplicate keys.
        removeRows();
        run("INSERT INTO site (SiteCode, SiteName, Status) VALUES ('L-S1', 'L Site 1', 'A'), ('L-S2', 'L Site 2', 'A')",
            "INSERT INTO category VALUES ('L-C', 'L category')",
            "INSERT INTO itemgroup VALUES ('L-G', 'L group', 'L-C', 1)",
            "INSERT INTO unitofmeasure VALUES ('L-U', 'L unit')",
            "INSERT INTO brand VALUES ('L-B', 'L brand')",
            "INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, Status, ItemGroupCode, UseUnit, BuyUnit, Type)"
                + " VALUES ('L-I1', 'L item one', 'L specs', 'A', 'L-G', 'L-U', 'L-U', 'L-B'), ('L-I2', 'L part', 'L part', 'A', 'L-G', 'L-U', 'L-U', 'L-B'),"
                + " ('L-I3', 'L kit 2', 'L kit', 'A', 'L-G', 'L-U', 'L-U', 'L-B'), ('L-I4', 'L kit 3', 'L kit', 'A', 'L-G', 'L-U', 'L-U', 'L-B')",
            // L-I2 at L-S1: received 8, used 1 x 2 in L-I3 and 2 x 3 in L-I4
            "INSERT INTO itemitem (Item1, Item2, Seq, Quantity) VALUES ('L-I3', 'L-I2', 1, 2), ('L-I4', 'L-I2', 1, 3)",
            "INSERT INTO accounttype (AccountCode, AccountTypeDesc, Holding) VALUES ('L-A1', 'L holding', 1), ('L-A2', 'L other', 0)",
            "INSERT INTO supplier VALUES ('L-SUP', 'L supplier', NULL, 'A')",
            "INSERT INTO salesman VALUES ('L-SM', 'L salesman')",
            "INSERT INTO customer (CustomerCode, CustomerName, SalesManCode, Status) VALUES ('L-CU', 'L customer', 'L-SM', 'A')",
            "INSERT INTO vehicle (VehicleNo, Description, PlateNo, Status, CreatedID, CreatedDate)"
                + " VALUES ('L-V1', 'L truck', 'L-PLATE', 'A', 'admin', NOW())",
            "INSERT INTO purchasing (PoNo, PoDate, SupplierCode, SiteCode, ItemCode, Quantity) VALUES"
                + " ('L-PO1', '2020-01-01', 'L-SUP', 'L-S1', 'L-I1', 5), ('L-PO2', '2020-01-02', 'L-SUP', 'L-S1', 'L-I1', 6),"
                + " ('L-PO3', '2020-01-03', 'L-SUP', 'L-S2', 'L-I1', 7)",
            // stock at L-S1: received 10, withdrawn 3, returned 1, withdrawn on a memo 2, transferred to L-S2 4
            "INSERT INTO receivingsummary (ReceivingNo, ReceiptNo, SupplierCode, SiteCode, TypeCode, DeliveryDate, ActualReceivedDate, PreparedBy, Status)"
                + " VALUES ('L-R1', 'L-RCPT', 'L-SUP', 'L-S1', 'RR', '2020-01-01', '2020-01-01', 'admin', 'A'),"
                + " ('L-R2', 'L-RCPT2', 'L-SUP', 'L-S1', 'RR', '2020-01-01', '2020-01-01', 'admin', 'A')",
            "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price) VALUES ('L-R1', 'L-I1', 10, 2, 5), ('L-R2', 'L-I2', 8, 0, 1)",
            "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, DocumentNo, DocumentDate, TypeCode, Status, CreatedID, CreatedDate, PreparedBy, CustomerCode)"
                + " VALUES ('L-W1', 'L-S1', 'L-DOC', '2020-01-02', 'ST', 'A', 'admin', NOW(), 'admin', 'L-CU')",
            "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, Price, MemoNo)"
                + " VALUES ('L-W1', 'L-I1', 3, 3, 5, NULL), ('L-W1', 'L-I1', 2, 2, 5, 'L-M1'), ('L-W1', 'L-I3', 1, 1, 5, NULL), ('L-W1', 'L-I4', 2, 2, 5, NULL)",
            "INSERT INTO withdrawalreturn VALUES ('L-RT1', '2020-01-03', 'L return', 'admin', 'L-CU', 'A', 'L-S1')",
            "INSERT INTO withdrawalreturndetail SELECT 'L-RT1', MIN(WithdrawalID), 1 FROM withdrawal WHERE WithdrawalNo = 'L-W1'",
            "INSERT INTO memo VALUES ('L-M1', '2020-01-04', 'admin', 'L-CU', 'L-S1')",
            "INSERT INTO transfersummary (TransferNo, TransferDate, CreatedID, CreatedDate, SiteCode1, SiteCode2, PreparedBy, Status)"
                + " VALUES ('L-T1', '2020-01-05', 'admin', NOW(), 'L-S1', 'L-S2', 'admin', 'A')",
            "INSERT INTO transfer (TransferNo, ItemCode, ReceivingID, ReceivedQty, CreatedID, CreatedDate)"
                + " SELECT 'L-T1', 'L-I1', ReceivingID, 4, 'admin', NOW() FROM receiving WHERE ReceivingNo = 'L-R1'");
        // Opened only after the inserts, which the JDBC connection commits as it goes in its
        // default auto-commit mode, so the dialogs' queries see every 'L-' row.
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
    }

    @AfterClass
    public static void removeRows() throws SQLException {
        // Each entry is "table column"; the list runs from masters to transactions.
        for (String key : ("site SiteCode,category CategoryCode,itemgroup ItemGroupCode,unitofmeasure UnitOfMeasureCode,"
                + "brand BrandCode,item ItemCode,itemitem Item1,accounttype AccountCode,supplier SupplierCode,salesman SalesManCode,"
                + "customer CustomerCode,vehicle VehicleNo,purchasing PoNo,receivingsummary ReceivingNo,receiving ReceivingNo,"
                + "withdrawalsummary WithdrawalNo,withdrawal WithdrawalNo,withdrawalreturn ReturnNo,"
                + "withdrawalreturndetail ReturnNo,memo MemoNo,transfersummary TransferNo,transfer TransferNo").split(",")) {
            // Turning the one space into " WHERE " makes "site SiteCode" into "DELETE FROM site
            // WHERE SiteCode LIKE 'L-%'".
            run("DELETE FROM " + key.replace(" ", " WHERE ") + " LIKE 'L-%'");
        }
    }

    /**
     * Runs the statements in order on one Statement; the first that fails throws and the rest are
     * not run.
     */
    private static void run(String... statements) throws SQLException {
        try (Statement statement = db.createStatement()) {
            for (String sql : statements) {
                statement.executeUpdate(sql);
            }
        }
    }

    /**
     * Reads column 1 of the first row, so the query must return at least one row; generated IDs
     * such as ReceivingID are looked up this way because the inserts never set them.
     */
    private static Object id(String sql) throws SQLException {
        try (Statement statement = db.createStatement()) {
            ResultSet resultSet = statement.executeQuery(sql);
            resultSet.next();
            return resultSet.getObject(1);
        }
    }

    /**
     * Compares the key and column 0 as strings, so an Integer key still matches a Long or String
     * cell; returns -1 when no row matches.
     */
    private static int row(LookupDialog dialog, Object key) {
        for (int i = 0; i < dialog.table.getRowCount(); i++) {
            if (String.valueOf(key).equals(String.valueOf(dialog.table.getValueAt(i, 0)))) {
                return i;
            }
        }
        return -1;
    }

    private static void pressEnter(LookupDialog dialog) {
        // Calls the action bound to Enter directly with a null event, so no key event, focus or
        // event queue is involved.
        dialog.table.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)).actionPerformed(null);
    }

    // loads the dialog, checks one cell of the key's row, and picks that row
    private static Object pick(LookupDialog dialog, Object key, int column, Object expected) {
        // Loads first, since a new dialog's table is empty until loadData runs.
        dialog.loadData();
        int row = row(dialog, key);
        assertTrue(dialog.getTitle() + " lists " + key, row != -1);
        Object value = dialog.table.getValueAt(row, column);
        // Numbers are compared as doubles within 1e-9, because the cell may hold a different
        // numeric type than the expected value.
        if (expected instanceof Number) {
            assertEquals(((Number) expected).doubleValue(), ((Number) value).doubleValue(), 1e-9);
        } else {
            assertEquals(expected, value);
        }
        dialog.table.setRowSelectionInterval(row, row);
        // The key must still be null after selecting the row, which shows that only Enter commits
        // the pick.
        assertNull(dialog.getPrimaryKey());
        pressEnter(dialog);
        // Compared as strings for the same reason as in row, where an ID may come back as a
        // different numeric type.
        assertEquals(String.valueOf(key), String.valueOf(dialog.getPrimaryKey()));
        return dialog.getPrimaryKey();
    }

    @Test
    public void listDialogsLoadAndPick() throws SQLException {
        // Starts with AND so it can be added as a further condition, narrowing the dialog's query
        // to the test's items.
        String items = " AND item.ItemCode LIKE 'L-%' ";
        Object receivingID = id("SELECT ReceivingID FROM receiving WHERE ReceivingNo = 'L-R1'");
        pick(new ItemDialog(null, items, em), "L-I1", 3, "L item one");
        ItemDialog itemsAtSite = new ItemDialog(null, "L-S1", items, em);
        // With a site given, column 5 holds a per-site quantity; for L-I1 at L-S1 it is 1.0.
        pick(itemsAtSite, "L-I1", 5, 1.0);
        // L-I2 reaches 0 at L-S1 because the withdrawals of its two kits use it all: 1 x 2 for
        // L-I3 plus 2 x 3 for L-I4 is 8, the whole 8 received.
        assertEquals(0.0, ((Number) itemsAtSite.table.getValueAt(row(itemsAtSite, "L-I2"), 5)).doubleValue(), 1e-9);
        // This constructor lists receivings of L-S1, keyed by ReceivingID rather than item code.
        ItemDialog receivings = new ItemDialog(null, null, em, "L-S1");
        Object key = pick(receivings, receivingID, 6, 8.0);
        int row = row(receivings, receivingID);
        // prepareRenderer returns the renderer's label once it is set up for the cell, so its text
        // is what the user sees: the receipt date 2020-01-01 shows as 01/01/2020.
        assertEquals("01/01/2020", ((JLabel) receivings.table.prepareRenderer(receivings.table.getCellRenderer(row, 3), row, 3)).getText());
        // The picked key is usable with em.find as a Receiving ID.
        assertNotNull(em.find(Receiving.class, key));
        pick(new CustomerDialog(null, " AND customer.CustomerCode LIKE 'L-%' ", em), "L-CU", 3, "L salesman");
        pick(new ReceivingDialog(null, "L-S1", null, null, em), receivingID, 8, 8.0);
        pick(new VehicleDialog(null, null, em), "L-V1", 1, "L-PLATE");
        pick(new SupplierDialog(null, " AND SupplierCode LIKE 'L-%'", em), "L-SUP", 1, "L supplier");

        // Only holding types pass the filter, so L-A1 appears while L-A2, with Holding 0, must
        // not.
        AccountTypeDialog accountTypes = new AccountTypeDialog(null, " AND Holding = 1 ", em);
        key = pick(accountTypes, id("SELECT AccountTypeID FROM accounttype WHERE AccountCode = 'L-A1'"), 1, "L-A1");
        // Accounttype's toString gives the description, not the code.
        assertEquals("L holding", em.find(Accounttype.class, key).toString());
        assertEquals(-1, row(accountTypes, id("SELECT AccountTypeID FROM accounttype WHERE AccountCode = 'L-A2'")));

        // Only L-PO1 and L-PO2 match supplier L-SUP at site L-S1; L-PO3 belongs to L-S2, hence two
        // rows.
        PurchasingDialog purchasing = new PurchasingDialog(null, "L-SUP", "L-S1", em);
        purchasing.loadData();
        assertEquals(2, purchasing.table.getRowCount());
        // Selects both rows, so Enter fills the key list instead of one key; the list follows row
        // order, PO1 then PO2.
        purchasing.table.setRowSelectionInterval(0, 1);
        pressEnter(purchasing);
        assertEquals(Arrays.asList(id("SELECT PurchasingID FROM purchasing WHERE PoNo = 'L-PO1'"),
                id("SELECT PurchasingID FROM purchasing WHERE PoNo = 'L-PO2'")), purchasing.getPrimaryKeyList());
        assertNotNull(em.find(Purchasing.class, purchasing.getPrimaryKeyList().get(1)));

        // column 0 of the transfer list is the receipt number of the transferred receiving
        pick(new TransferDialog(null, 'A', "L-S1", "L-S2", em), "L-RCPT", 1, "L-T1");
        // L-I1 is listed for L-S1 and L-I2 must not be.
        TransferItemDialog transferItems = new TransferItemDialog(null, "L-S1", "", em);
        pick(transferItems, "L-I1", 3, "L specs");
        assertEquals(-1, row(transferItems, "L-I2"));
        // Column 4 holds 2.0 for L-I1.
        pick(new TransferOutItemDialog(null, "L-S1", "", em), "L-I1", 4, 2.0);
        // Without a site this constructor shows a narrower table, four columns.
        TransferOutItemDialog transferOut = new TransferOutItemDialog(null, "", em);
        pick(transferOut, "L-I1", 2, "L item one");
        assertEquals(4, transferOut.table.getColumnCount());
    }

    @Test
    public void stockCardRunsTheBalance() {
        // Stock card of L-I1 at site L-S1, one row per document with a running balance in column
        // 7.
        StockCardDialog stockCard = new StockCardDialog(null, null, "L-S1", "L-I1", em);
        stockCard.loadData();
        List<Object> documents = new ArrayList<>();
        List<Double> balances = new ArrayList<>();
        for (int i = 0; i < stockCard.table.getRowCount(); i++) {
            documents.add(stockCard.table.getValueAt(i, 0));
            // The cast holds only while column 7 holds Double values.
            balances.add((Double) stockCard.table.getValueAt(i, 7));
        }
        // The withdrawal line carrying memo L-M1 shows under the memo number, not L-W1, and the
        // transfer L-T1 does not appear at all.
        assertEquals(Arrays.asList("L-R1", "L-W1", "L-RT1", "L-M1"), documents);
        // Traced: receive 10 gives 10, withdraw 3 gives 7, return 1 gives 8, memo withdrawal 2
        // gives 6.
        assertEquals(Arrays.asList(10.0, 7.0, 8.0, 6.0), balances);
    }

    @Test
    public void baseLookupPickBecomesTheEntity() throws Exception {
        // A Site lookup limited to 'L-' sites, with a listener recording every change of its
        // "entity" property.
        BaseLookup lookup = new BaseLookup();
        lookup.setLookupType(BaseLookup.LookupType.Site);
        lookup.setFilter(" AND SiteCode LIKE 'L-%'");
        List<PropertyChangeEvent> events = new ArrayList<>();
        lookup.addPropertyChangeListener("entity", events::add);
        // answers the modal dialog once it shows
        Timer timer = new Timer(100, e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof SiteDialog && window.isShowing()) {
                    SiteDialog dialog = (SiteDialog) window;
                    dialog.table.setRowSelectionInterval(row(dialog, "L-S2"), row(dialog, "L-S2"));
                    pressEnter(dialog);
                }
            }
        });
        timer.start();
        // Component 1 of the lookup is its button and component 0 its text field, as the casts
        // here and below expect.
        SwingUtilities.invokeAndWait(() -> ((JButton) lookup.getComponent(1)).doClick());
        timer.stop();
        Site site = (Site) lookup.getEntity();
        assertEquals("L-S2", site.getSiteCode());
        // The pick fires exactly one change, whose new value is the same Site object getEntity
        // returns.
        assertEquals(1, events.size());
        assertSame(site, events.get(0).getNewValue());
        assertEquals("L Site 2", ((JTextField) lookup.getComponent(0)).getText());

        // Clearing the entity empties the text field and fires a second change.
        lookup.setEntity(null);
        assertEquals("", ((JTextField) lookup.getComponent(0)).getText());
        assertEquals(2, events.size());
    }
}
