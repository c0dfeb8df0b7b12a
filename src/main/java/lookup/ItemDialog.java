/*
 * Builds one of two lookup queries into the inherited query buffer. One is a list of active items,
 * with an optional per-site Available column. The other lists receiving lines that still have
 * unissued quantity. Argument order picks the variant: (parent, site, filter, em) gives items,
 * while (parent, filter, em, siteCode) gives receiving lines. format then tells the result shapes
 * apart by their column count.
 */
package lookup;

import entity.Item;
import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class ItemDialog extends LookupDialog {

    public ItemDialog(Frame parent, String filter, EntityManager entityManager) {
        // A null site leaves out the Available column, giving a five-column result.
        this(parent,null,filter,entityManager);
    }
    
    public ItemDialog(Frame parent, String site, String filter, EntityManager entityManager) {
        super(parent, entityManager);

            bCache = false;
        
            setTitle("Item List");

            query.append("SELECT item.ItemCode 'Code' ");
            query.append(",ItemGroupDesc 'Group' ");
            query.append(",ItemSpecs 'Item Code' ");
            query.append(",ItemDesc 'Description' ");
            query.append(",Packaging 'Packaging' ");

            // available quantity at the site: received - withdrawn - withdrawn as components +/- transfers
            if ( site != null )
            {
                // The site is escaped once and the same value is quoted into all four subqueries.
                site = escape(site);
                // IFNULL turns a subquery with no rows into 0, so one empty source does not make
                // the whole sum NULL. Example: 100 received, 30 withdrawn directly, 5 of a parent
                // using 2 each (10), 20 transferred out and 5 in gives 100 - 30 - 10 - 20 + 5 =
                // 45.
                query.append(" ,(IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = '")
                        .append(site)
                        .append("'), 0) ");
                // Withdrawals with status 'C' are not counted. Items listed as Item1 in itemitem
                // are skipped here because the next subquery charges their use to their Item2
                // components.
                query.append(" -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo LEFT JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = withdrawal.ItemCode AND SiteCode = '")
                        .append(site)
                        .append("' AND withdrawalsummary.Status <> 'C' AND withdrawal.ItemCode NOT IN (SELECT Item1 FROM itemitem)), 0) ");
                query.append(" -IFNULL((SELECT SUM(ReceivedQuantity * itemitem.Quantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = Item2 AND SiteCode = '")
                        .append(site)
                        .append("' AND withdrawalsummary.Status <> 'C'), 0) ");
                // Rows whose SiteCode1 is this site count negative; rows where it is only
                // SiteCode2 count positive.
                query.append(" +IFNULL((SELECT SUM(transfer.ReceivedQty * CASE WHEN SiteCode1 = '").append(site).append("' THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND (SiteCode1 = '").append(site).append("' OR SiteCode2 = '").append(site).append("')), 0)) 'Available' ");
            }

            query.append("FROM item ");
            query.append("JOIN itemgroup ");
            query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
            query.append("JOIN category ");
            query.append("ON category.CategoryCode = itemgroup.CategoryCode ");
            query.append("WHERE item.Status = 'A' ");

            // The filter goes in unescaped after the WHERE clause, so it must begin with AND and
            // end with a space before ORDER BY.
            if ( filter != null )
            {
                query.append(filter);
            }
            query.append("ORDER BY ItemGroupDesc, ItemDesc ");
            System.out.println(query);

            entityClass = Item.class;
    }
    
        /**
         * The receiving-line variant: Available is ReceivedQuantity minus IssuedQuantity, and
         * lines where the two are equal are excluded. Its seven columns are what format
         * recognises.
         */
        public ItemDialog(Frame parent, String filter, EntityManager entityManager, String siteCode) {
        super(parent, entityManager);

        bCache = false;

        setTitle("Receiving List");

        query.append("SELECT ");
        query.append(" receiving.ReceivingID ");
        query.append(" ,item.ItemCode 'Code'");
        query.append(" ,receiving.ReceivingNo");
        query.append(" ,receivingsummary.DeliveryDate");
        query.append(" ,item.ItemDesc");
        query.append(" ,receiving.Price");        
        query.append(" ,(ReceivedQuantity - IssuedQuantity) as Available");
        query.append(" FROM receiving ");
        query.append(" JOIN item");
        query.append(" ON item.ItemCode = receiving.ItemCode");
        query.append(" JOIN receivingsummary");
        query.append(" ON receivingsummary.ReceivingNo = receiving.ReceivingNo");
        query.append(" WHERE ReceivedQuantity <> IssuedQuantity ");

        if (filter != null) {
            query.append(filter);
        }
        
        if (siteCode != null) {
            query.append(" AND receivingsummary.SiteCode = '").append(escape(siteCode)).append("' ");
        }

        query.append(" ORDER BY DeliveryDate");
            System.out.println(query);
        entityClass = Receiving.class;
    }


    /**
     * Returns null for null input. Otherwise it doubles backslashes and then single quotes, so O'B
     * becomes O''B inside the quoted literal.
     */
    private static String escape(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    protected void format() {
        // Column 0 is the item code or the ReceivingID, depending on the variant.
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
        // Six columns means the site variant, where column 5 is Available. The five-column form
        // gets only the width settings above.
        if( table.getColumnModel().getColumnCount() == 6){
            table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
            table.getColumnModel().getColumn(5).setMaxWidth(80);
        }
    // Seven columns means the receiving variant: column 3 is DeliveryDate and column 5 is Price.
    if( table.getColumnModel().getColumnCount() == 7){
        table.getColumnModel().getColumn(3).setCellRenderer( new DateRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(5).setMaxWidth(80);
    }
    }
}
