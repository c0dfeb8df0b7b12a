/*
 * Builds the SQL for an item lookup that lists active items with code, group description,
 * description and specs, sorted by description then specs, and declares Item as the entity type
 * the inherited dialog works with. When a site code is given, a fifth Available column computes
 * each item's quantity at that site from receipt, withdrawal, return and transfer rows whose
 * Status is 'A'. format then attaches QuantityRenderer to that column.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

@SuppressWarnings("serial")
public class TransferOutItemDialog extends LookupDialog{
	
	/**
	 * Passes a null site, so the query gets no Available column and no site join.
	 */
	public TransferOutItemDialog (Frame parent, String filter, EntityManager entityManager){
		this(parent, null, filter, entityManager);
	}
		
	/**
	 * filter must not be null, because isEmpty is called on it. A non-empty filter is appended
	 * verbatim after NOT IN, so it must already be a parenthesised list of quoted codes. The site
	 * value is embedded as a quoted literal after doubling backslashes and single quotes.
	 */
	public TransferOutItemDialog (Frame parent, String site, String filter, EntityManager entityManager){
		super (parent, entityManager);
		bCache = false;
		
		setTitle("Item List");
		query.append("SELECT item.ItemCode 'Code' ");
		query.append(",ItemGroupDesc 'Place' ");
		query.append(",ItemDesc 'Description' ");
		query.append(",ItemSpecs 'Specs' ");
		if (site != null){
			// available quantity at the site: receipts - withdrawals + returns +/- transfers
			query.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE typeCode <> 'TRANS' and ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND receivingsummary.Status = 'A' and receivingsummary.receivingNo not like 'ST%' ), 0) ");
			query.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo  WHERE typeCode <> 'TRANS' and item.ItemCode = withdrawal.ItemCode AND SiteCode = site.SiteCode AND withdrawalsummary.Status = 'A' and withdrawalsummary.withdrawalNo not like 'ST%' ), 0) ");
			query.append("         +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID WHERE ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND withdrawalreturn.Status = 'A'), 0) ");
			// A transfer row counts negative when this site is SiteCode1 and positive when it is
			// SiteCode2. Receipts and withdrawals skip typeCode TRANS and numbers starting with
			// ST, so transfers enter only through this term. Example: 100 received, 30 withdrawn,
			// 5 returned and 20 transferred out gives 100 - 30 + 5 - 20 = 55. IFNULL turns a term
			// with no rows into 0.
			query.append("         +IFNULL((SELECT SUM(transfer.ReceivedQty * CASE WHEN SiteCode1 = site.SiteCode THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND (SiteCode1 = site.SiteCode OR SiteCode2 = site.SiteCode) AND transfersummary.Status = 'A'), 0) 'Available' ");
		}
		query.append("FROM item ");
		query.append("JOIN unitofmeasure ");
			query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
		query.append("JOIN itemgroup ");
			query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
    	query.append("JOIN brand ");
    		query.append("ON brand.BrandCode = item.Type ");
    	query.append("LEFT JOIN category ");
    		query.append("ON category.CategoryCode = itemgroup.CategoryCode ");
    	if (site != null){
    		// This inner join gives the correlated subqueries a site.SiteCode to match. If no site
    		// has the given code, the lookup returns no rows.
    		query.append("JOIN site ");
    			query.append("ON site.SiteCode = '"). append(site.replace("\\", "\\\\").replace("'", "''")).append("' ");
    	}
		query.append("WHERE item.Status = 'A' ");
		if (!filter.isEmpty()){
			query.append("      AND item.itemCode NOT IN ").append(filter);
		}
    	query.append("ORDER BY ItemDesc, ItemSpecs ");
    	entityClass = Item.class;
	}

	@Override
	protected void format() {
		// Only the site variant has five columns, so the renderer is set only on the Available
		// column and never on Specs.
		if( table.getColumnModel().getColumnCount() == 5) table.getColumnModel().getColumn(4).setCellRenderer(new QuantityRenderer());
	}
}
