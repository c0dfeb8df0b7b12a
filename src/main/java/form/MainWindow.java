/*
 * Builds the application's main frame around one shared EntityManager and a menu bar of three
 * menus, whose items each open a window through open(). The Inventory report and both entry
 * windows are created without an entity manager. Receiving Entry and Voucher Entry both build
 * ReceivingEntry, in two FormFunction modes. Each maintenance item creates a new entity manager
 * from the shared one's factory every time its window opens, pairing an entity class with its
 * editing panel and two property names. Closing this frame exits the program.
 */
package form;

import entity.Item;
import entity.Receiving;
import entity.Site;

import form.report.Inventory;
import form.transaction.Maintenance;
import form.transaction.ReceivingEntry;
import form.transaction.ReceivingEntry.FormFunction;

import java.awt.event.ActionEvent;

import javax.persistence.EntityManager;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import panel.ItemPanel;
import panel.ReceivingPanel;
import panel.SitePanel;

/**
 * Main window: its menu opens the Inventory report, Receiving Entry, Voucher Entry and the Item,
 * Site and Receiving maintenance windows.
 */
public class MainWindow extends JFrame {

    /**
     * Used only for its factory, from which each maintenance window gets its own manager.
     */
    private final EntityManager entityManager;
    private JMenuBar menuBar;
    private JMenu reportMenu;
    private JMenu transactionMenu;
    private JMenu maintenanceMenu;
    private JMenuItem inventoryMenuItem;
    private JMenuItem receivingEntryMenuItem;
    private JMenuItem voucherEntryMenuItem;
    private JMenuItem itemMenuItem;
    private JMenuItem siteMenuItem;
    private JMenuItem receivingMenuItem;

    public MainWindow(EntityManager entityManager) {
        this.entityManager = entityManager;
        initComponents();
    }

    private void initComponents() {
        menuBar = new JMenuBar();
        reportMenu = new JMenu();
        transactionMenu = new JMenu();
        maintenanceMenu = new JMenu();
        inventoryMenuItem = new JMenuItem();
        receivingEntryMenuItem = new JMenuItem();
        voucherEntryMenuItem = new JMenuItem();
        itemMenuItem = new JMenuItem();
        siteMenuItem = new JMenuItem();
        receivingMenuItem = new JMenuItem();

        // EXIT_ON_CLOSE ends the JVM when this frame closes, so every child window it opened
        // closes with it.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Inventory");

        reportMenu.setText("Reports");
        inventoryMenuItem.setText("Inventory");
        inventoryMenuItem.addActionListener(this::inventoryMenuItemActionPerformed);
        reportMenu.add(inventoryMenuItem);
        menuBar.add(reportMenu);

        transactionMenu.setText("Transactions");
        receivingEntryMenuItem.setText("Receiving Entry");
        receivingEntryMenuItem.addActionListener(this::receivingEntryMenuItemActionPerformed);
        transactionMenu.add(receivingEntryMenuItem);
        voucherEntryMenuItem.setText("Voucher Entry");
        voucherEntryMenuItem.addActionListener(this::voucherEntryMenuItemActionPerformed);
        transactionMenu.add(voucherEntryMenuItem);
        menuBar.add(transactionMenu);

        maintenanceMenu.setText("Maintenance");
        itemMenuItem.setText("Item");
        itemMenuItem.addActionListener(this::itemMenuItemActionPerformed);
        maintenanceMenu.add(itemMenuItem);
        siteMenuItem.setText("Site");
        siteMenuItem.addActionListener(this::siteMenuItemActionPerformed);
        maintenanceMenu.add(siteMenuItem);
        receivingMenuItem.setText("Receiving");
        receivingMenuItem.addActionListener(this::receivingMenuItemActionPerformed);
        maintenanceMenu.add(receivingMenuItem);
        menuBar.add(maintenanceMenu);

        setJMenuBar(menuBar);
        setSize(600, 400);
        setLocationRelativeTo(null);
    }

    /**
     * Every click builds a new instance, so choosing an item twice opens two windows.
     */
    private void inventoryMenuItemActionPerformed(ActionEvent evt) {
        open(new Inventory(), "Inventory");
    }

    private void receivingEntryMenuItemActionPerformed(ActionEvent evt) {
        open(new ReceivingEntry(FormFunction.Receiving), "Receiving Entry");
    }

    private void voucherEntryMenuItemActionPerformed(ActionEvent evt) {
        open(new ReceivingEntry(FormFunction.Voucher), "Voucher Entry");
    }

    private void itemMenuItemActionPerformed(ActionEvent evt) {
        // The same manager goes to both the panel and the Maintenance window, so both work in one
        // persistence context.
        EntityManager windowEntityManager = entityManager.getEntityManagerFactory().createEntityManager();
        open(new Maintenance(Item.class, new ItemPanel(windowEntityManager), windowEntityManager, "itemCode", "itemDesc"), "Item");
    }

    private void siteMenuItemActionPerformed(ActionEvent evt) {
        // Unlike Item, the panel here gets no entity manager, and the third property name is null.
        open(new Maintenance(Site.class, new SitePanel(), entityManager.getEntityManagerFactory().createEntityManager(), null, "siteName"), "Site");
    }

    private void receivingMenuItemActionPerformed(ActionEvent evt) {
        open(new Maintenance(Receiving.class, new ReceivingPanel(), entityManager.getEntityManagerFactory().createEntityManager(), null, "receivingNo"), "Receiving");
    }

    // The title is the form's baseTitle, which names its rights.
    private void open(JFrame frame, String title) {
        // Sets the title after construction, replacing any title the form set for itself.
        frame.setTitle(title);
        // Centers the new frame over the main window.
        frame.setLocationRelativeTo(this);
        frame.setVisible(true);
    }
}
