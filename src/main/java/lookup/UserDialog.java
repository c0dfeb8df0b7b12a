/*
 * Builds the user lookup query, listing code and name of users whose Status is 'A', sorted by
 * name, and binds the chosen row to the User entity.
 */
package lookup;

import entity.User;

import java.awt.Frame;

import javax.persistence.EntityManager;

@SuppressWarnings("serial")
public class UserDialog extends LookupDialog{

	public UserDialog (Frame parent, String filter, EntityManager entityManager){
		super (parent, entityManager);
		setTitle("User List");
		query.append("SELECT UserCode 'Code' ");
		query.append(",UserName 'Name' ");
		query.append("FROM user ");
		query.append("WHERE Status = 'A' ");
		// A null filter leaves only the status condition; a given filter is appended right after
		// it.
		if (filter != null){
			query.append(filter);
		}
		query.append(" ORDER BY UserName ");
		entityClass = User.class;
	}
}
