/*
 * Exercises ReceivingEntry in its Receiving and Voucher functions against two MariaDB schemas,
 * inventory and acctg. Fixtures are set up and checked through plain JDBC, while a JPA
 * EntityManager supplies the entities fed into the form's lookups. Fixture rows are inserted once
 * for the whole class and deleted before and after, all keyed with a T- prefix. Tests reach the
 * form's private buttons, lookups and lists by reflection, click through Gui.run and compare its
 * result with the expected messages. After each test its windows are disposed and the full rights
 * are restored.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.User;

import form.transaction.ReceivingEntry.FormFunction;

import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Receiving Entry and Voucher Entry on rows of their own (prefix T-), driven through the form's buttons.
public class ReceivingEntryTest {

    /**
     * Rights granted at login; close() grants them again after each test, since
     * printsAndFollowsRights logs in with none.
     */
    private static final Set<String> RIGHTS = new HashSet<>(Arrays.asList("Receiving Entry - Approve",
            "Receiving Entry - Print", "Receiving Entry - Edit", "Voucher Entry - Edit"));
    /**
     * JDBC connections start in auto-commit, so each fixture statement is committed at once and is
     * visible to the form.
     */
    private static Connection db, acctg;
    private static EntityManager em;
    /**
     * IDs of the three test account types, read once in setUp.
     */
    private static int dr, cr, ap;
    /**
     * Windows opened by the current test, disposed in close().
     */
    private final List<ReceivingEntry> forms = new ArrayList<>();

    @BeforeClass
    public static void setUp() throws Exception {
        db = DriverManager.getConnection("jdbc:mariadb://localhost:3306/inventory", "inventory", "inventory");
        acctg = DriverManager.getConnection("jdbc:mariadb://localhost:3306/acctg", "inventory", "inventory");
        // Clears leftovers from a run that stopped before tearDown so the fixed keys below can be
        // inserted again.
        cleanUp();
        sql(db, "INSERT INTO category VALUES ('T-CAT', 'T- Category')",
                "INSERT INTO itemgroup VALUES ('T-GRP', 'T- Group', 'T-CAT', 1)",
                "INSERT INTO site (SiteCode, SiteName, Status) VALUES ('T-SITE', 'T- Site', 'A'), ('T-SIT2', 'T- Site 2', 'A')",
                "INSERT INTO accounttype (AccountCode, AccountTypeDesc, Holding) VALUES ('T-DR', 'T- Debit', 0), ('T-CR', 'T- Credit', 1), ('T-AP', 'T- Payable', 1)");
        // cr and ap are taken as the next two IDs after T-DR, which assumes the three rows of the
        // single insert got consecutive auto-increment values in that order.
        dr = Integer.parseInt(value(db, "SELECT AccountTypeID FROM accounttype WHERE AccountCode = 'T-DR'"));
        cr = dr + 1;
        ap = dr + 2;
        // T-L1 and T-L2 differ in supplier, site, date, status, reference and batch for the
        // filters. T-A1 has two lines with accounts set, one tied to PO T-PO1. T-A2 has no
        // accounts and a supplier without an AP account. T-A3's second line debits T-CR, which is
        // left out of acctg's account table. T-D1 has an issuance in withdrawalreceiving, while
        // T-D2 has none.
        sql(db, "INSERT INTO supplier VALUES ('T-SUP', 'T- Supplier', " + ap + ", 'A'), ('T-SUP2', 'T- Supplier 2', NULL, 'A')",
                "INSERT INTO item (ItemCode, ItemDesc, Status, ItemGroupCode, Packaging, ReceivingAccount, HoldingAccount) VALUES "
                + "('T-ITEM1', 'T- Item 1', 'A', 'T-GRP', 'box', " + dr + ", " + cr + "), ('T-ITEM2', 'T- Item 2', 'A', 'T-GRP', 'bag', NULL, NULL)",
                "INSERT INTO purchasing (PoNo, PoDate, SupplierCode, SiteCode, ItemCode, Quantity, ReceivedQuantity, Price) VALUES "
                + "('T-PO1', '2020-01-01', 'T-SUP', 'T-SITE', 'T-ITEM2', 20, 9, 7.5), ('T-PO2', '2020-01-01', 'T-SUP2', 'T-SITE', 'T-ITEM1', 5, 0, 2)",
                "INSERT INTO receivingsummary (ReceivingNo, ReceiptNo, SupplierCode, SiteCode, TypeCode, ActualReceivedDate, Status) VALUES "
                + "('T-L1', 'T-REF1', 'T-SUP', 'T-SITE', 'RR', '2020-01-10', 'N'), ('T-L2', 'T-REF2', 'T-SUP2', 'T-SIT2', 'RR', '2020-02-10', 'A'), "
                + "('T-A1', 'T-REF3', 'T-SUP', 'T-SITE', 'RR', '2020-03-10 16:45', 'N'), ('T-A2', 'T-REF4', 'T-SUP2', 'T-SIT2', 'RR', '2020-03-10', 'N'), "
                + "('T-D1', 'T-REF5', 'T-SUP2', 'T-SITE', 'RR', '2020-03-10', 'N'), ('T-D2', 'T-REF6', 'T-SUP2', 'T-SITE', 'RR', '2020-03-10', 'N'), "
                + "('T-A3', 'T-REF7', 'T-SUP', 'T-SITE', 'RR', '2020-03-10', 'N')",
                "INSERT INTO receiving (ReceivingNo, ItemCode, PurchasingID, ReceivedQuantity, Price, Vatable, Amount, VatAmount, BatchNo, AccountTypeID, HoldingAccount) VALUES "
                + "('T-L1', 'T-ITEM1', NULL, 2, 4.25, 1, 8.5, 0.91, 'T-B1', " + dr + ", " + cr + "), ('T-L2', 'T-ITEM2', NULL, 1, 3, 0, 3, 0, 'T-B2', NULL, NULL), "
                + "('T-A1', 'T-ITEM1', NULL, 2, 5, 1, 10, 1.07, NULL, " + dr + ", " + cr + "), ('T-A1', 'T-ITEM2', (SELECT PurchasingID FROM purchasing WHERE PoNo = 'T-PO1'), 3, 2, 0, 6, 0, NULL, " + dr + ", " + cr + "), "
                + "('T-A2', 'T-ITEM2', NULL, 1, 3, 0, 3, 0, NULL, NULL, NULL), ('T-D1', 'T-ITEM1', NULL, 1, 1, 0, 1, 0, NULL, NULL, NULL), "
                + "('T-D2', 'T-ITEM1', NULL, 1, 1, 0, 1, 0, NULL, NULL, NULL), ('T-D2', 'T-ITEM1', NULL, 1, 1, 0, 1, 0, NULL, NULL, NULL), "
                + "('T-A3', 'T-ITEM1', NULL, 1, 5, 1, 5, 0.54, NULL, " + dr + ", " + cr + "), ('T-A3', 'T-ITEM1', NULL, 1, 5, 1, 5, 0.54, NULL, " + cr + ", " + cr + ")",
                "INSERT INTO withdrawalreceiving (ReceivingID, Quantity) SELECT ReceivingID, 1 FROM receiving WHERE ReceivingNo = 'T-D1'");
        // Accounting at first knows only T-SUP, T-SITE, T-DR and T-AP; approves adds T-SUP2,
        // T-SIT2 and T-CR while testing the checks that need them.
        sql(acctg, "INSERT INTO subsidiary (SubsidiaryCode) VALUES ('T-SUP'), ('T-SITE')", "INSERT INTO account VALUES ('T-DR'), ('T-AP')");
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Drops anything cached in the factory so entities are read from the rows just inserted
        // through JDBC.
        em.getEntityManagerFactory().getCache().evictAll();
        LoginInfo.setLogin(em.find(User.class, "admin"), em.find(Site.class, "MAIN"), RIGHTS);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        cleanUp();
    }

    private static void cleanUp() throws Exception {
        Gui.forgetLookups();
        // Voucher lines go before their summaries, found through the DocumentNo that names a T-
        // receiving, so vouchers posted by the tests are removed too.
        sql(acctg, "DELETE FROM voucher WHERE TransactionNo IN (SELECT TransactionNo FROM vouchersummary WHERE DocumentNo LIKE 'T-%')",
                "DELETE FROM vouchersummary WHERE DocumentNo LIKE 'T-%'", "DELETE FROM subsidiary WHERE SubsidiaryCode LIKE 'T-%'",
                "DELETE FROM account WHERE AccountID LIKE 'T-%'");
        // Children are deleted before parents. Summaries are found by site, so those the tests
        // create under new numbers go too. The T- sites' series rows are also removed, so
        // numbering starts again at 000001, as the save tests expect.
        sql(db, "DELETE FROM withdrawalreceiving WHERE ReceivingID IN (SELECT ReceivingID FROM receiving WHERE ItemCode LIKE 'T-%')",
                "DELETE FROM receiving WHERE ItemCode LIKE 'T-%'", "DELETE FROM receivingsummary WHERE SiteCode LIKE 'T-%'",
                "DELETE FROM series WHERE SiteCode LIKE 'T-%'", "DELETE FROM purchasing WHERE PoNo LIKE 'T-%'",
                "DELETE FROM item WHERE ItemCode LIKE 'T-%'", "DELETE FROM supplier WHERE SupplierCode LIKE 'T-%'",
                "DELETE FROM accounttype WHERE AccountCode LIKE 'T-%'", "DELETE FROM site WHERE SiteCode LIKE 'T-%'",
                "DELETE FROM itemgroup WHERE ItemGroupCode LIKE 'T-%'", "DELETE FROM category WHERE CategoryCode LIKE 'T-%'");
    }

    @After
    public void close() throws Exception {
        // Disposing every form the test opened and logging in again with RIGHTS undoes the empty
        // rights set by printsAndFollowsRights.
        Gui.run(() -> {
            forms.forEach(Window::dispose);
            LoginInfo.setLogin(LoginInfo.getUser(), LoginInfo.getSite(), RIGHTS);
        });
    }

    private static void sql(Connection connection, String... statements) throws Exception {
        for (String statement : statements) {
            // With auto-commit, a failing statement leaves the earlier ones of the same call in
            // place.
            connection.createStatement().executeUpdate(statement);
        }
    }

    private static String value(Connection connection, String query) throws Exception {
        ResultSet resultSet = connection.createStatement().executeQuery(query);
        // First column of the first row as text, or null when there is none, so numeric IDs come
        // back as strings.
        return resultSet.next() ? resultSet.getString(1) : null;
    }

    private static <T> T get(Object form, String name) throws Exception {
        // Reads a private field of ReceivingEntry by name, so a renamed field fails at run time
        // with NoSuchFieldException; the cast to T is unchecked.
        Field field = ReceivingEntry.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(form);
    }

    // Opens the form and loads the receivings found by the search text (none when null), selecting the first.
    private ReceivingEntry open(FormFunction function, String search) throws Exception {
        // The one-element array lets the lambda hand the new form back out of Gui.run.
        ReceivingEntry[] form = new ReceivingEntry[1];
        Gui.run(() -> {
            form[0] = new ReceivingEntry(function);
            // The title uses the same words as the rights in RIGHTS: Receiving Entry or Voucher
            // Entry.
            form[0].setTitle(function == FormFunction.Voucher ? "Voucher Entry" : "Receiving Entry");
            form[0].setVisible(true);
        });
        forms.add(form[0]);
        if (search != null) {
            // The search must find exactly the one T- receiving named, or the test fails here; the
            // first row of the summary table is then selected.
            assertEquals(Collections.singletonList(search), load(form[0], null, null, null, search, null, null, "All"));
            Gui.run(() -> form[0].selectRow(get(form[0], "summaryTable"), 0));
        }
        return form[0];
    }

    private static List<String> click(ReceivingEntry form, String button, Object... keys) throws Exception {
        // Buttons are taken by field name, such as saveButton, and the remaining arguments go to
        // Gui.run with the click; tests pass IDs or codes there, such as a PurchasingID for
        // addPOButton or an item code for addItemButton.
        JButton b = get(form, button);
        return Gui.run(() -> b.doClick(), keys);
    }

    private static void set(ReceivingEntry form, String lookup, Object entity) throws Exception {
        BaseLookup field = get(form, lookup);
        // A null entity clears the lookup, which is how load leaves a filter unset.
        Gui.run(() -> field.setEntity(entity));
    }

    // Loads with the given filters; returns the numbers of this test's receivings that were found.
    private static List<String> load(ReceivingEntry form, String supplier, String site, String item, String search,
            String from, String to, String status) throws Exception {
        set(form, "supplierCodeFilter", supplier == null ? null : em.find(Supplier.class, supplier));
        set(form, "siteFilter", site == null ? null : em.find(Site.class, site));
        set(form, "itemFilter", item == null ? null : em.find(Item.class, item));
        // Null text and dates clear those filters; status is one of the combo's items, such as
        // All, New or Approved.
        Gui.run(() -> {
            ((JTextField) get(form, "documentNoFilter")).setText(search);
            ((JDateChooser) get(form, "fromDateFilter")).setDate(from == null ? null : java.sql.Date.valueOf(from));
            ((JDateChooser) get(form, "toDateFilter")).setDate(to == null ? null : java.sql.Date.valueOf(to));
            ((JComboBox) get(form, "statusField")).setSelectedItem(status);
        });
        click(form, "filterButton");
        List<String> found = new ArrayList<>();
        // Other receivings in the schema may match the filters too, so only T- numbers are kept,
        // sorted so the result does not depend on the list's order.
        for (Receivingsummary r : (List<Receivingsummary>) get(form, "receivingsummaryList")) {
            if (r.getReceivingNo().startsWith("T-")) {
                found.add(r.getReceivingNo());
            }
        }
        Collections.sort(found);
        return found;
    }

    private static Receivingsummary selected(ReceivingEntry form) throws Exception {
        Object[] entity = new Object[1];
        // Reads the summary currently selected in the form.
        Gui.run(() -> entity[0] = form.fetchEntityFromList());
        return (Receivingsummary) entity[0];
    }

    private static List<Receiving> lines(ReceivingEntry form) throws Exception {
        // The list object held by the form itself, so setters called on its entries act on what
        // the form holds.
        return get(form, "receivingList");
    }

    private static void selectLine(ReceivingEntry form, int row) throws Exception {
        Gui.run(() -> form.selectRow(get(form, "receivingTable"), row));
    }

    @Test
    public void loadsWithEachFilter() throws Exception {
        ReceivingEntry form = open(FormFunction.Receiving, null);
        // T-SUP owns T-A1, T-A3 and T-L1; T-SIT2 holds T-A2 and T-L2; T-ITEM2 is on lines of T-A1,
        // T-A2 and T-L2.
        assertEquals(Arrays.asList("T-A1", "T-A3", "T-L1"), load(form, "T-SUP", null, null, null, null, null, "All"));
        assertEquals(Arrays.asList("T-A2", "T-L2"), load(form, null, "T-SIT2", null, null, null, null, "All"));
        assertEquals(Arrays.asList("T-A1", "T-A2", "T-L2"), load(form, null, null, "T-ITEM2", null, null, null, "All"));
        // The search text matches the receipt number T-REF2 here, and the batch number T-B1 on
        // T-L1's line in the next case.
        assertEquals(Arrays.asList("T-L2"), load(form, null, null, null, "T-REF2", null, null, "All"));
        assertEquals(Arrays.asList("T-L1"), load(form, null, null, null, "T-B1", null, null, "All"));
        // The search T-L narrows to T-L1 and T-L2. The February range keeps only T-L2, dated
        // 2020-02-10, and the New and Approved statuses keep the one whose status is N or A.
        assertEquals(Arrays.asList("T-L2"), load(form, null, null, null, "T-L", "2020-02-01", "2020-02-28", "All"));
        assertEquals(Arrays.asList("T-L1"), load(form, null, null, null, "T-L", null, null, "New"));
        assertEquals(Arrays.asList("T-L2"), load(form, null, null, null, "T-L", null, null, "Approved"));
    }

    @Test
    public void addsLinesAndSaves() throws Exception {
        ReceivingEntry form = open(FormFunction.Receiving, null);
        click(form, "addButton");
        // With a fresh header and no supplier, Save and Add PO each answer with a message instead
        // of acting.
        assertEquals(Arrays.asList("Supplier is required."), click(form, "saveButton"));
        assertEquals(Arrays.asList("No supplier selected."), click(form, "addPOButton"));
        set(form, "supplierCodeField", em.find(Supplier.class, "T-SUP"));
        set(form, "siteCodeField", null);
        assertEquals(Arrays.asList("No Site selected."), click(form, "addPOButton"));
        set(form, "siteCodeField", em.find(Site.class, "T-SITE"));

        // The PurchasingID of T-PO1 is passed with the click; the new line takes the PO's item,
        // T-ITEM2, and its price, 7.5.
        click(form, "addPOButton", value(db, "SELECT PurchasingID FROM purchasing WHERE PoNo = 'T-PO1'"));
        Receiving poLine = lines(form).get(0);
        assertEquals("T-ITEM2", poLine.getItemCode().getItemCode());
        assertEquals(7.5, poLine.getPrice(), 0);

        // An item added directly takes T-ITEM1's receiving and holding accounts as debit and
        // credit, with price 5 and vatable set.
        click(form, "addItemButton", "T-ITEM1");
        Receiving line = lines(form).get(1);
        assertEquals("T-DR", line.getAccountTypeID().getAccountCode());
        assertEquals("T-CR", line.getHoldingAccount().getAccountCode());
        assertEquals(5, line.getPrice(), 0);
        assertTrue(line.isVatable());
        // Total Amount follows the lines: 9 at 7.5 from the PO, then 2 at 5 entered
        JFormattedTextField total = get(form, "totalAmountField");
        // The entered line adds nothing until its quantity is set, so 67.5 comes from the PO line
        // alone, and after the change 77.5 = 67.5 + 2 × 5.
        assertEquals(67.5, ((Number) total.getValue()).doubleValue(), 0);
        Gui.run(() -> line.setReceivedQuantity(2.0));
        assertEquals(77.5, ((Number) total.getValue()).doubleValue(), 0);

        selectLine(form, 0);
        // Deleting the PO line shows no message and brings the PO's received quantity to 3.
        assertEquals(Collections.emptyList(), click(form, "deleteDetailButton"));
        assertEquals(3.0, poLine.getPurchasingID().getReceivedQuantity(), 0);
        // The one remaining line cannot be deleted, and the total drops to that line's 10.
        assertEquals(Arrays.asList("Cannot delete the last remaining detail. You may delete the header instead."), click(form, "deleteDetailButton"));
        assertEquals(Arrays.asList(line), lines(form));
        assertEquals(10, ((Number) total.getValue()).doubleValue(), 0);

        click(form, "saveButton");
        // The number joins the type RR, the site code and a six-digit series that starts at 000001
        // because cleanUp removed the T-SITE series.
        assertEquals("RRT-SITE-000001", selected(form).getReceivingNo());
        assertEquals("RR 10", value(db, "SELECT CONCAT_WS(' ', TypeCode, OriginalAmount) FROM receivingsummary WHERE ReceivingNo = 'RRT-SITE-000001'"));
        assertEquals("T-ITEM1", value(db, "SELECT GROUP_CONCAT(ItemCode) FROM receiving WHERE ReceivingNo = 'RRT-SITE-000001'"));
        // The purchasing row keeps the received quantity of 3 set when its line was deleted.
        assertEquals("3", value(db, "SELECT ROUND(ReceivedQuantity) FROM purchasing WHERE PoNo = 'T-PO1'"));
    }

    @Test
    public void editsCancelsAndSavesVouchers() throws Exception {
        // In the Voucher function the same form saves under a VC number with type code Voucher.
        ReceivingEntry form = open(FormFunction.Voucher, null);
        click(form, "addButton");
        set(form, "supplierCodeField", em.find(Supplier.class, "T-SUP2"));
        set(form, "siteCodeField", em.find(Site.class, "T-SITE"));
        click(form, "addPOButton", value(db, "SELECT PurchasingID FROM purchasing WHERE PoNo = 'T-PO2'"));
        click(form, "saveButton");
        String number = selected(form).getReceivingNo();
        assertEquals("VCT-SITE-000001", number);
        assertEquals("Voucher", value(db, "SELECT TypeCode FROM receivingsummary WHERE ReceivingNo = '" + number + "'"));

        JTextField reference = get(form, "receiptNoField");
        click(form, "editButton");
        Gui.run(() -> reference.setText("T-EDITED"));
        click(form, "saveButton");
        assertEquals("T-EDITED", value(db, "SELECT ReceiptNo FROM receivingsummary WHERE ReceivingNo = '" + number + "'"));

        click(form, "editButton");
        Gui.run(() -> reference.setText("T-DROPPED"));
        // Cancelling an edit puts the saved T-EDITED back in both the entity and the field.
        click(form, "cancelButton");
        assertEquals("T-EDITED", selected(form).getReceiptNo());
        assertEquals("T-EDITED", reference.getText());

        click(form, "addButton");
        // Add followed by Cancel removes the blank header again, leaving one summary and the form
        // in NORMAL state.
        click(form, "cancelButton");
        assertEquals(1, ((List<?>) get(form, "receivingsummaryList")).size());
        assertEquals(BaseTransaction.FormState.NORMAL, form.formState);
        // Load finds the voucher again
        load(form, null, null, null, "T-EDITED", null, null, "All");
        assertEquals(Arrays.asList(number), ((List<Receivingsummary>) get(form, "receivingsummaryList")).stream().map(Receivingsummary::getReceivingNo).collect(Collectors.toList()));
    }

    @Test
    public void approves() throws Exception {
        // Two forms show T-A1 so the second can try to approve it after the first has.
        ReceivingEntry form = open(FormFunction.Receiving, "T-A1");
        ReceivingEntry other = open(FormFunction.Receiving, "T-A1");
        // The acctg AP- series before approval; the voucher must take the next number padded to
        // nine digits, so 41 would give AP-000000042.
        long series = Long.parseLong(value(acctg, "SELECT LastSeries FROM series WHERE SeriesCode = 'AP-'"));
        assertEquals(Arrays.asList("T-A1 has been approved."), click(form, "approveButton"));
        String voucher = String.format("AP-%09d", series + 1);
        // The voucher date carries the receiving's actual date and time, 2020-03-10 16:45.
        assertEquals(voucher + " 2020-03-10 16:45:00", value(acctg, "SELECT CONCAT_WS(' ', TransactionNo, TransactionDate) FROM vouchersummary WHERE DocumentNo = 'T-A1'"));
        // One debit per line at its amount, 2 × 5 = 10 and 3 × 2 = 6, both to T-DR, and one credit
        // of their sum, 16, to the supplier's AP account T-AP.
        assertEquals("DR T-DR 10,DR T-DR 6,CR T-AP 16", value(acctg, "SELECT GROUP_CONCAT(CONCAT_WS(' ', Nature, AccountID, Amount) ORDER BY VoucherID) FROM voucher WHERE TransactionNo = '" + voucher + "'"));
        assertEquals("A admin", value(db, "SELECT CONCAT_WS(' ', Status, ApprovedBy) FROM receivingsummary WHERE ReceivingNo = 'T-A1' AND ApprovedDate IS NOT NULL"));
        // The other form still shows T-A1 as it was loaded, yet approval is refused because the
        // record is approved.
        assertEquals(Arrays.asList("This record is already approved."), click(other, "approveButton"));

        form = open(FormFunction.Receiving, "T-A2");
        // T-A2's line has no accounts, so approval stops at this check first.
        assertEquals(Arrays.asList("Value required for Debit and Credit"), click(form, "approveButton"));
        click(form, "editButton");
        selectLine(form, 0);
        // After Edit, the selected line gets dr as debit and cr as credit through the IDs passed
        // with the two buttons.
        click(form, "setAccountTypeButton", dr);
        click(form, "setCreditButton", cr);
        click(form, "saveButton");
        assertEquals("T-DR T-CR", value(db, "SELECT CONCAT_WS(' ', d.AccountCode, c.AccountCode) FROM receiving JOIN accounttype d ON d.AccountTypeID = receiving.AccountTypeID JOIN accounttype c ON c.AccountTypeID = receiving.HoldingAccount WHERE ReceivingNo = 'T-A2'"));
        // The later checks fail in turn: supplier T-SUP2 and site T-SIT2 are missing from
        // subsidiary, and each is added before the next click; then T-SUP2 has no AP account. The
        // receiving stays N throughout.
        assertEquals(Arrays.asList("Supplier is not registered in Subsidiary in Accounting. Please click Synch button in Subsidiary Master."), click(form, "approveButton"));
        sql(acctg, "INSERT INTO subsidiary (SubsidiaryCode) VALUES ('T-SUP2')");
        assertEquals(Arrays.asList("Site is not registered in Subsidiary in Accounting. Please click Synch button in Subsidiary Master."), click(form, "approveButton"));
        sql(acctg, "INSERT INTO subsidiary (SubsidiaryCode) VALUES ('T-SIT2')");
        assertEquals(Arrays.asList("AP Account is not set-up for this supplier. Please set-up in Supplier Master."), click(form, "approveButton"));
        assertEquals("N", value(db, "SELECT Status FROM receivingsummary WHERE ReceivingNo = 'T-A2'"));

        // The second line's debit account (T-CR) is missing in Accounting: nothing is posted, and it can be approved once it is there
        form = open(FormFunction.Receiving, "T-A3");
        List<String> messages = click(form, "approveButton");
        assertTrue(messages.toString(), messages.size() == 1 && messages.get(0).startsWith("T-A3 has not been approved: "));
        // The failed approval leaves LastSeries at series + 1, so no number is used up, and writes
        // no voucher summary.
        assertEquals(String.valueOf(series + 1), value(acctg, "SELECT LastSeries FROM series WHERE SeriesCode = 'AP-'"));
        assertEquals("0 N", value(acctg, "SELECT CONCAT_WS(' ', COUNT(*), (SELECT Status FROM inventory.receivingsummary WHERE ReceivingNo = 'T-A3')) FROM vouchersummary WHERE DocumentNo = 'T-A3'"));
        sql(acctg, "INSERT INTO account VALUES ('T-CR')");
        // Once T-CR exists, the voucher takes series + 2 and debits each line's own account, 5 to
        // T-DR and 5 to T-CR, crediting 10 to T-AP.
        assertEquals(Arrays.asList("T-A3 has been approved."), click(form, "approveButton"));
        assertEquals("DR T-DR 5,DR T-CR 5,CR T-AP 10", value(acctg, "SELECT GROUP_CONCAT(CONCAT_WS(' ', Nature, AccountID, Amount) ORDER BY VoucherID) FROM voucher WHERE TransactionNo = '" + String.format("AP-%09d", series + 2) + "'"));
    }

    @Test
    public void deletesReceivings() throws Exception {
        ReceivingEntry form = open(FormFunction.Receiving, "T-D1");
        // T-D1's line has a withdrawalreceiving row, so deletion is refused and the status stays
        // N.
        assertEquals(Arrays.asList("Cannot delete the RR due to issuances."), click(form, "deleteButton"));
        assertEquals("N", value(db, "SELECT Status FROM receivingsummary WHERE ReceivingNo = 'T-D1'"));
        form = open(FormFunction.Receiving, "T-D2");
        // T-D2 asks for confirmation, then reports the delete; its summary remains with status C
        // and no lines.
        assertEquals(Arrays.asList("Are you sure you want to delete this record?", "Record deleted."), click(form, "deleteButton"));
        assertEquals("C 0", value(db, "SELECT CONCAT_WS(' ', Status, (SELECT COUNT(*) FROM receiving WHERE ReceivingNo = 'T-D2')) FROM receivingsummary WHERE ReceivingNo = 'T-D2'"));
    }

    @Test
    public void printsAndFollowsRights() throws Exception {
        ReceivingEntry form = open(FormFunction.Receiving, "T-L1");
        JButton approve = get(form, "approveButton"), print = get(form, "printCompleteButton"), edit = get(form, "editButton");
        // With RIGHTS every right is held, so Approve, Print and Edit are enabled on the loaded
        // new receiving.
        assertTrue(approve.isEnabled() && print.isEnabled() && edit.isEnabled());
        click(form, "printCompleteButton");
        Window viewer = null;
        // The viewer may show after the click returns, so it is polled every 100 ms, up to 100
        // times (about ten seconds), matching JasperViewer by class name.
        for (int i = 0; i < 100 && viewer == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window.getClass().getName().equals("net.sf.jasperreports.view.JasperViewer")) {
                    viewer = window;
                }
            }
        }
        assertTrue(viewer != null);
        viewer.dispose();

        // without rights, the buttons stay off from the window's opening to after a Load
        Gui.run(() -> LoginInfo.setLogin(LoginInfo.getUser(), LoginInfo.getSite(), Collections.emptySet()));
        ReceivingEntry denied = open(FormFunction.Receiving, null);
        approve = get(denied, "approveButton");
        print = get(denied, "printCompleteButton");
        edit = get(denied, "editButton");
        assertFalse(approve.isEnabled() || print.isEnabled() || edit.isEnabled());
        assertEquals(Arrays.asList("T-L1"), load(denied, null, null, null, "T-L1", null, null, "All"));
        Gui.run(() -> denied.selectRow(get(denied, "summaryTable"), 0));
        // Selecting a loaded row must not turn the buttons back on.
        assertFalse(approve.isEnabled() || print.isEnabled() || edit.isEnabled());
    }
}
