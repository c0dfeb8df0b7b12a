/*
 * Builds the SQL for a customer lookup into the inherited query buffer and narrows the first
 * column. Only active customers whose codes do not start with "A-" are listed. The salesman comes
 * through a left join, so a customer without one still appears with an empty Salesman column.
 */
package lookup;

import entity.Customer;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog {

    public CustomerDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

            setTitle("Customer List");

            query.append("SELECT CustomerCode 'Code' ");
            query.append(",IdentificationNo 'Identification No' ");
            query.append(",CustomerName 'Name' ");
            query.append(",SalesManName 'Salesman' ");
            query.append(",Address 'Address' ");
            query.append("FROM customer ");
            query.append("LEFT JOIN salesman ");
            query.append("ON salesman.SalesManCode = customer.SalesManCode ");
            query.append("WHERE customer.Status = 'A' AND customer.CustomerCode NOT LIKE 'A-%' ");

            // The filter is spliced in as raw SQL after the WHERE conditions, so it must start
            // with AND and end with a space, because ORDER BY follows it directly.
            if ( filter != null )
            {
                query.append(filter);
            }
            query.append("ORDER BY CustomerName ");

            entityClass = Customer.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }


}
