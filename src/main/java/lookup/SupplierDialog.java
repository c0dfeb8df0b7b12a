/*
 * Lists suppliers with Status 'A' by name; column 0, SupplierCode, is the key of the chosen
 * Supplier.
 */
package lookup;

import entity.Supplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

@SuppressWarnings("serial")
public class SupplierDialog extends LookupDialog{

	public SupplierDialog (Frame parent, String filter, EntityManager entityManager){
		super (parent, entityManager);
		setTitle("Supplier List");
		query.append("SELECT SupplierCode 'Code' ");
		query.append(",SupplierName 'Name' ");
		query.append("FROM supplier ");
		query.append("WHERE Status = 'A' ");
		// The filter is appended after the Status condition, so it needs a leading AND.
		if (filter != null){
			query.append(filter);
		}
		query.append(" ORDER BY SupplierName ");
		entityClass = Supplier.class;
	}
}
