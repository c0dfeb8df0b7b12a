/*
 * Maps the withdrawalreceiving table to a link row that pairs a Receiving with a Withdrawal line
 * and holds the quantity tied to that pairing. Its ID is generated by the database. Only the
 * quantity can be read, and it defines no equals or hashCode.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "withdrawalreceiving")
public class Withdrawalreceiving implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalReceivingID", nullable = false)
    private Integer withdrawalReceivingID;
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID")
    @ManyToOne
    private Receiving receivingID;
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID")
    @ManyToOne
    private Withdrawal withdrawalID;
    /**
     * Boxed, so it is null when the column is empty.
     */
    @Column(name = "Quantity")
    private Double quantity;

    public Double getQuantity() {
        return quantity;
    }
}
