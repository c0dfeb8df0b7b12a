/*
 * Lists account types sorted by description; column 0 is AccountTypeID, the key that BaseLookup
 * uses to find the chosen Accounttype.
 */
package lookup;

import entity.Accounttype;

import java.awt.Frame;

import javax.persistence.EntityManager;

@SuppressWarnings("serial")
public class AccountTypeDialog extends LookupDialog{

	public AccountTypeDialog (Frame parent, String filter, EntityManager entityManager){
		super (parent, entityManager);
		setTitle("Account Type List");
		query.append("SELECT AccountTypeID 'ID' ");
		query.append(",AccountCode 'Account Code' ");
		query.append(",AccountTypeDesc 'Description' ");
		query.append("FROM accounttype ");
		query.append("WHERE 1 = 1 ");
		// The filter follows WHERE 1 = 1, so it must begin with AND.
		if (filter != null){
			query.append(filter);
		}
		query.append(" ORDER BY AccountTypeDesc ");
		entityClass = Accounttype.class;
	}
}
