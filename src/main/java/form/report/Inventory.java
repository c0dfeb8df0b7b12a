/*
 * Swing report window that lists inventory items for one site, with each item's computed on-hand
 * quantity and cost, and shows the summed quantity and cost under the table. The constructor
 * builds the widgets, hands the table, entity manager and Load button to BaseReport, and
 * preselects the login site. A load runs through performFilter: loadData builds an SQL query from
 * the site, group, description and model fields and fills resultTable, then refreshTotal and
 * refreshTotalCost sum columns of whatever rows the table now holds. Print, Copy and View Stock
 * Card all work from those loaded rows, and View Stock Card also reads the chosen site.
 */
package form.report;

import common.LoginInfo;
import common.ReportLoader;

import entity.Itemgroup;
import entity.Site;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import lookup.StockCardDialog;

import net.sf.jasperreports.engine.JRException;

/**
 * After a load the result columns are, by index, 0 Code, 1 Group, 2 Item Code (from ItemSpecs), 3
 * Description, 4 Packaging, 5 Quantity, 6 UOM and 7 Cost; the index-based reads, renderers and
 * totals below rely on this exact order of the SELECT list.
 */
public class Inventory extends BaseReport {

    /**
     * Stays -1 until a load reaches the end of loadData, which sets it to 6.
     */
    int totalColIndex = -1;
    /**
     * Creates new form InventoryReport
     */
    public Inventory() {
        // initComponents must run first, because every widget field is null until it does and the
        // setBase calls below pass those fields to BaseReport.
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setBaseFilterButton(filterButton);
        // Preselects the site of the logged-in user so that a load can run without picking a site
        // first.
        siteCodeField.setEntity(LoginInfo.getSite());
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // At design time no persistence unit is opened; otherwise each form opens its own
        // EntityManagerFactory for unit "PU" and keeps one EntityManager from it for the stock
        // card dialog and BaseReport.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        summaryOrDetail = new javax.swing.ButtonGroup();
        meatOrSupplies = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        resultTable = new control.ResultSetTable();
        copyButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        filterButton = new javax.swing.JButton();
        totalField = new javax.swing.JFormattedTextField();
        jLabel1 = new javax.swing.JLabel();
        viewStockCardButton = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        descriptionField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        specsField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        siteCodeField = new lookup.BaseLookup();
        jLabel6 = new javax.swing.JLabel();
        totalCostField = new javax.swing.JFormattedTextField();
        jLabel2 = new javax.swing.JLabel();
        groupField = new lookup.BaseLookup();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        // The model starts with no rows and no columns; columns appear only when loadData loads a
        // result set, which is why the renderers are set after that call.
        resultTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        totalField.setEditable(false);
        // Shows totals with grouping and two decimals, so 1234.5 displays as 1,234.50.
        totalField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalField.setName("totalField"); // NOI18N

        jLabel1.setText("Total Quantity:");
        jLabel1.setName("jLabel1"); // NOI18N

        viewStockCardButton.setMnemonic('V');
        viewStockCardButton.setText("View Stock Card");
        viewStockCardButton.setName("viewStockCardButton"); // NOI18N
        viewStockCardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewStockCardButtonActionPerformed(evt);
            }
        });

        jLabel3.setText("Group:");
        jLabel3.setName("jLabel3"); // NOI18N

        descriptionField.setName("descriptionField"); // NOI18N

        jLabel4.setText("Description:");
        jLabel4.setName("jLabel4"); // NOI18N

        specsField.setName("specsField"); // NOI18N

        jLabel5.setText("Model:");
        jLabel5.setName("jLabel5"); // NOI18N

        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        jLabel6.setText("Site:");
        jLabel6.setName("jLabel6"); // NOI18N

        totalCostField.setEditable(false);
        totalCostField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalCostField.setName("totalCostField"); // NOI18N

        jLabel2.setText("Total Cost:");
        jLabel2.setName("jLabel2"); // NOI18N

        groupField.setLookupType(lookup.BaseLookup.LookupType.Itemgroup);
        groupField.setName("groupField"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(43, 43, 43)
                                .addComponent(filterButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(copyButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printButton))
                            .addComponent(jScrollPane1)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(viewStockCardButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(totalField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(totalCostField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(descriptionField, GroupLayout.Alignment.TRAILING)
                            .addComponent(specsField)
                            .addComponent(groupField, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                            .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(422, 422, 422))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(groupField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(specsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(copyButton)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(totalCostField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2)
                        .addComponent(totalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(viewStockCardButton)))
                .addContainerGap())
        );

        // Gives the Site label and the site lookup the same height so the first filter row lines
        // up.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {jLabel6, siteCodeField});

        pack();
    }// </editor-fold>                        

    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
        // The copy itself is done by the inherited copyToClipboard on the base table set in the
        // constructor.
        copyToClipboard();
    }                                          

    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
        try {
            // Sends the table's filtered model to the report named "Inventory", so the printout
            // reflects the rows the table currently shows; a JasperReports failure is reported to
            // the user in a message dialog and nothing is printed.
            ReportLoader.loadReport("Inventory", resultTable.getFilteredModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }                                           

    private void viewStockCardButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        // Does nothing when no row is selected; the row index and getValueAt both use view order,
        // so the code read comes from the row the user actually clicked even after sorting.
        if (resultTable.getSelectedRow() != -1) {
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString();
            String site = null;
            // With no site chosen the dialog receives a null site code.
            if (siteCodeField.getEntity() != null) {
                site = ((Site) siteCodeField.getEntity()).getSiteCode();
            }
            StockCardDialog dialog = new StockCardDialog(null, null, site, itemCode, entityManager);
            Point p = viewStockCardButton.getLocationOnScreen();
            // Places the dialog below the button with its right edge 5 pixels past the button's
            // right edge; for a button at x 600 with width 120 and a dialog 500 wide, x becomes
            // 600 - 500 + 120 + 5 = 225, so the dialog spans 225 to 725.
            p.move(p.x - dialog.getWidth() + viewStockCardButton.getWidth() + 5, p.y + viewStockCardButton.getHeight() + 5);
            dialog.setLocation(p);
            // The data is loaded before setVisible so the dialog appears already filled for this
            // item and site.
            dialog.loadData();
            dialog.setVisible(true);
        }
    }                                                   

    private void filterButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
    }                                            
    
    /**
     * Sums column 5 (Quantity) over every row in the table and shows the result; with no rows the
     * total is 0.00, and rows of 3.0 and 4.5 give 7.50.
     */
    private void refreshTotal() {
        double total = 0.0;
        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                  // The cast unboxes the cell as a Double; the query wraps each term of the
                  // quantity in IFNULL, so this column is not expected to hold null.
                  total += (double) resultTable.getValueAt(i, 5);  
            }
        }
        totalField.setValue(total);
    }
    
    /**
     * Sums column 7 (Cost) the same way, counting a null cell as 0.0, and shows the result in the
     * Total Cost field.
     */
    private void refreshTotalCost() {
        double totalCost = 0.0;
        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                totalCost += (resultTable.getValueAt(i, 7) != null ? (double) resultTable.getValueAt(i, 7) : 0.0);
            }
        }
        totalCostField.setValue(totalCost);
    }
    
    @Override
    protected void performFilter(ActionEvent evt) {
        // Totals are recomputed even when loadData returns early for a missing site, so they then
        // reflect whatever rows the table already held.
        loadData();
        refreshTotal();
        refreshTotalCost();
    }

    // Escapes user text for use inside a single-quoted SQL literal
    private static String escapeSql(String text) {
        // Backslashes are doubled and single quotes are doubled, so Bob's becomes Bob''s; LIKE
        // wildcards such as % and _ are left as typed.
        return text.replace("\\", "\\\\").replace("'", "''");
    }
    
    /**
     * Builds the query as a single string with the filter values inlined through escapeSql, runs
     * it through the inherited getResultSet, and replaces the table contents; without a site it
     * shows a message and leaves the table unchanged.
     */
    private void loadData() {
        if (siteCodeField.getEntity() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT item.ItemCode 'Code' ");
        sb.append("         ,ItemGroupDesc 'Group' ");
        sb.append("         ,ItemSpecs 'Item Code' ");
        sb.append("         ,ItemDesc 'Description' ");
        sb.append("         ,Packaging ");
        // Quantity is computed per item and site: active non-transfer receipts plus active
        // transfer-type receipts, minus non-cancelled non-transfer withdrawals, minus active
        // transfer-type withdrawals, minus component usage, plus net transfers; each term becomes
        // 0 when it has no rows.
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receivingsummary.TypeCode <> 'TRANS' AND ItemCode = item.ItemCode   AND receivingsummary.Status = 'A' AND receivingsummary.SiteCode = site.SiteCode), 0) ");
        sb.append("         +IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receivingsummary.TypeCode = 'TRANS' AND receivingsummary.status = 'A' AND ItemCode = item.ItemCode AND receivingsummary.SiteCode = site.SiteCode), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawalsummary.TypeCode <> 'TRANS' AND item.ItemCode = withdrawal.ItemCode AND withdrawalsummary.SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawalsummary.TypeCode = 'TRANS' AND item.ItemCode = withdrawal.ItemCode AND withdrawalsummary.SiteCode = site.SiteCode AND withdrawalsummary.Status = 'A'), 0) ");
        // Withdrawing an item listed as Item1 in itemitem also consumes this item (Item2) at
        // itemitem.Quantity per unit, so withdrawing 2 of a parent with Quantity 4 subtracts 8
        // here.
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * itemitem.Quantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = Item2 AND withdrawalsummary.SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C'), 0) ");
        // Transfers count negative when this site is the source (SiteCode1) and positive
        // otherwise, so for example receipts of 20, withdrawals of 3, component usage of 8 and 1
        // transferred out give a quantity of 8.
        sb.append("         +IFNULL((SELECT SUM(transfer.ReceivedQty * CASE WHEN transfersummary.SiteCode1 = site.SiteCode THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND (transfersummary.SiteCode1 = site.SiteCode OR transfersummary.SiteCode2 = site.SiteCode)), 0) 'Quantity' ");
        sb.append("         ,UseUnit 'UOM' ");
        sb.append("         ,IFNULL(Cost,0.0) 'Cost' ");
        sb.append("     FROM item ");
        sb.append("     JOIN itemgroup ");
        sb.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        sb.append("     JOIN site ");
        // The site filter is part of the JOIN, so every row and subquery is scoped to one site.
        // The constructor fills the site from LoginInfo, which is empty for a user without a site.
        sb.append("       ON site.SiteCode = '").append(escapeSql(String.valueOf(((Site)siteCodeField.getEntity()).getSiteCode()))).append("' ");
        // Only items whose Inventory column equals 2 are listed.
        sb.append("    WHERE Inventory = 2 ");
        
        // Each filter below is optional; a null group or an empty text field adds no condition.
        if (groupField.getEntity() != null)
            sb.append("  AND itemgroup.ItemGroupCode = '").append(escapeSql(String.valueOf(((Itemgroup)groupField.getEntity()).getItemGroupCode()))).append("' ");
        
        if (!descriptionField.getText().isEmpty())
            sb.append("  AND ItemDesc LIKE '%").append(escapeSql(descriptionField.getText())).append("%' ");
 
        if (!specsField.getText().isEmpty())
            sb.append("  AND ItemSpecs LIKE '%").append(escapeSql(specsField.getText())).append("%' ");
        
        // Groups by item code to give one row per item, and ORDER BY 2 sorts by the second
        // selected column, the group description.
        sb.append("GROUP BY item.ItemCode ");
        sb.append("ORDER BY 2 ");
        
        System.out.println(sb.toString());
        resultTable.loadResultSet(getResultSet(sb.toString()));
        // The inherited renderers format Quantity and Cost; they are attached after loadResultSet
        // because the columns exist only once a result set is loaded.
        resultTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        
        totalColIndex = 6;
        // Clears the inherited baseSorter reference after each load.
        baseSorter = null;
    }
    
    @Override
    protected void formLoad() {
        // Adds nothing to the inherited form-load behaviour.
        super.formLoad();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton copyButton;
    private javax.swing.JTextField descriptionField;
    /**
     * Null at design time; otherwise the EntityManager opened in initComponents and shared with
     * BaseReport and each StockCardDialog.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private lookup.BaseLookup groupField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.ButtonGroup meatOrSupplies;
    private javax.swing.JButton printButton;
    private control.ResultSetTable resultTable;
    /**
     * Holds the selected Site entity; loadData refuses to run while it is empty.
     */
    private lookup.BaseLookup siteCodeField;
    private javax.swing.JTextField specsField;
    private javax.swing.ButtonGroup summaryOrDetail;
    private javax.swing.JFormattedTextField totalCostField;
    private javax.swing.JFormattedTextField totalField;
    private javax.swing.JButton viewStockCardButton;
    // End of variables declaration                   
}
