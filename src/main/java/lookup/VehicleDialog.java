/*
 * Lookup dialog listing the number and plate number of active vehicles, with Vehicle as the entity
 * type the inherited dialog works with.
 */
package lookup;

import entity.Vehicle;

import java.awt.Frame;

import javax.persistence.EntityManager;

@SuppressWarnings("serial")
public class VehicleDialog extends LookupDialog{

	public VehicleDialog (Frame parent, String filter, EntityManager entityManager){
		super (parent, entityManager);
		setTitle("Vehicle List");
		query.append("SELECT VehicleNo 'No' ");
		query.append(",PlateNo 'Plate No' ");
		query.append("FROM vehicle ");
		query.append("WHERE Status = 'A' ");
    	System.out.println(query.toString());
		entityClass = Vehicle.class;
	}
}
