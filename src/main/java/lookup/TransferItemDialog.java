/*
 * Builds an active-item picker for transfers that leaves out an excluded list. When a site is
 * given, it keeps only items whose computed balance there is not zero. Inner joins to
 * unitofmeasure on BuyUnit and to brand on Type drop items lacking those rows. format is empty, so
 * the grid keeps its default column settings.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class TransferItemDialog extends LookupDialog {

    public TransferItemDialog(Frame parent, String filter, EntityManager entityManager) {
        // This form passes no site, so no balance condition is added.
        this(parent,null,filter,entityManager);
    }
    
    public TransferItemDialog(Frame parent, String site, String filter, EntityManager entityManager) {
        super(parent, entityManager);

            bCache = false;
        
            setTitle("Item List");

            query.append("SELECT item.ItemCode 'Code' ");
            query.append(",ItemGroupDesc 'Place' ");
            query.append(",ItemDesc 'Description' ");
            query.append(",ItemSpecs 'Specs' ");            
            query.append("FROM item ");
            query.append("JOIN unitofmeasure ");
            query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
            query.append("JOIN itemgroup ");
            query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
            query.append("JOIN brand ");
            query.append("ON brand.BrandCode = item.Type ");
            query.append("LEFT JOIN category ");
            query.append("ON category.CategoryCode = itemgroup.CategoryCode ");
            query.append("WHERE item.Status = 'A' ");
            
            
            // filter must not be null, because isEmpty is called on it, and an empty string means
            // nothing is excluded. Otherwise it follows NOT IN, so it must be a parenthesised list
            // such as ('I1','I2') ending in a space.
            if (!filter.isEmpty()) {
            query.append("      AND item.itemCode NOT IN ").append(filter);
        }
            

            // select items with available balance
            if ( site != null )
            {
                // This uses the same balance formula as the item lookup's Available column:
                // receipts, minus direct withdrawals, minus component use by parent items, plus
                // signed transfers. Here the result is a filter condition.
                site = escape(site);
                query.append(" AND (IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = '")
                        .append(site)
                        .append("'), 0) ");
                query.append(" -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo LEFT JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = withdrawal.ItemCode AND SiteCode = '")
                        .append(site)
                        .append("' AND withdrawalsummary.Status <> 'C' AND withdrawal.ItemCode NOT IN (SELECT Item1 FROM itemitem)), 0) ");
                query.append(" -IFNULL((SELECT SUM(ReceivedQuantity * itemitem.Quantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = Item2 AND SiteCode = '")
                        .append(site)
                        .append("' AND withdrawalsummary.Status <> 'C'), 0) ");
                // The test is != 0, so negative balances also pass: 10 received and 15 withdrawn
                // gives -5, and the item is still listed.
                query.append(" +IFNULL((SELECT SUM(transfer.ReceivedQty * CASE WHEN SiteCode1 = '").append(site).append("' THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND (SiteCode1 = '").append(site).append("' OR SiteCode2 = '").append(site).append("')), 0)) != 0 ");
            }

            query.append("ORDER BY ItemDesc, ItemSpecs ");

            entityClass = Item.class;
    }

    private static String escape(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    protected void format() {
    }


}
