/*
 * Maps a payment row that records an amount paid against one Withdrawalsummary, joined on
 * WithdrawalNo, under a PaymentID the database assigns on insert.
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
@Table(name = "payment")
public class Payment implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentID", nullable = false)
    private Integer paymentID;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    @Column(name = "PaidAmount")
    private Double paidAmount;

    public Double getPaidAmount() {
        return paidAmount;
    }

    /**
     * Stores the amount as given, null included, and fires no property change, so nothing bound to
     * this object is told of the new value.
     */
    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }
}
