/*
 * Builds the unit-of-measure lookup query, listing code and description sorted by description, and
 * binds the chosen row to the Unitofmeasure entity.
 */
package lookup;

import entity.Unitofmeasure;

import java.awt.Frame;

import javax.persistence.EntityManager;

@SuppressWarnings("serial")
public class UnitofmeasureDialog extends LookupDialog{

	public UnitofmeasureDialog (Frame parent, String filter, EntityManager entityManager){
		super (parent, entityManager);
		setTitle("Unit of Measure List");
		query.append("SELECT UnitOfMeasureCode 'Code' ");
		query.append(",UnitOfMeasureDesc 'Description' ");
		query.append("FROM unitofmeasure ");
		// The always-true condition lets a caller's filter, such as an "AND ..." clause, follow
		// directly with no check for whether a WHERE already exists.
		query.append("WHERE 1 = 1 ");
		if (filter != null){
			query.append(filter);
		}
		query.append(" ORDER BY UnitOfMeasureDesc ");
		entityClass = Unitofmeasure.class;
	}
}
