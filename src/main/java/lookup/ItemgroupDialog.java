/*
 * Lists item groups sorted by description; column 0, ItemGroupCode, is the key BaseLookup uses to
 * find the chosen Itemgroup.
 */
package lookup;

import entity.Itemgroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

@SuppressWarnings("serial")
public class ItemgroupDialog extends LookupDialog{

	public ItemgroupDialog (Frame parent, String filter, EntityManager entityManager){
		super (parent, entityManager);
		setTitle("Item Group List");
		query.append("SELECT ItemGroupCode 'Code' ");
		query.append(",ItemGroupDesc 'Description' ");
		query.append("FROM itemgroup ");
		query.append("WHERE 1 = 1 ");
		// An extra condition must begin with AND, since it follows WHERE 1 = 1.
		if (filter != null){
			query.append(filter);
		}
		query.append(" ORDER BY ItemGroupDesc ");
		entityClass = Itemgroup.class;
	}
}
