/*
 * Lists a supplier's purchase order lines for one site, with item descriptions joined from item,
 * ordered by PO date and number; several rows can be chosen, and each yields its PurchasingID.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;
import javax.swing.ListSelectionModel;

@SuppressWarnings("serial")
public class PurchasingDialog extends LookupDialog{

	public PurchasingDialog (Frame parent, String supplierCode, String siteCode, EntityManager entityManager){
		super (parent, entityManager);
		// Rows are read from the database on every opening instead of from the shared cache.
		bCache = false;
		setTitle("Purchasing List");
		query.append("SELECT PurchasingID 'ID' ");
		query.append(",PoNo 'PO No' ");
		query.append(",PoDate 'PO Date' ");
		query.append(",ItemDesc 'Description' ");
		query.append(",Quantity 'Quantity' ");
		query.append(",ReceivedQuantity 'Received' ");
		query.append(",Price 'Price' ");
		query.append("FROM purchasing ");
		query.append("JOIN item ");
		query.append("ON item.ItemCode = purchasing.ItemCode ");
		query.append("WHERE SupplierCode = ? AND SiteCode = ? ");
		query.append("ORDER BY PoDate, PoNo ");
		// Bound to the two ? placeholders in order: supplier first, then site.
		parameters.add(supplierCode);
		parameters.add(siteCode);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		entityClass = Purchasing.class;
	}
}
