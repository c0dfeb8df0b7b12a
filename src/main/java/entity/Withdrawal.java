/*
 * Maps the withdrawal table to one item line under a Withdrawalsummary, extending BaseEntity,
 * whose changeSupport each setter uses to announce edits. Setting the received quantity or the
 * price recomputes the amount, which depends on whether the linked summary is EWT, and fires a
 * change for it. getBalance subtracts the paid amount from the amount. The constructor calls
 * create() and then starts a line at status 'N' with a zero amount and paid amount. The database
 * assigns the ID on insert, and getSaveError requires only an item.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "withdrawal")
public class Withdrawal extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID", nullable = false)
    private Integer withdrawalID;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @Column(name = "ReleasedQuantity")
    private Double releasedQuantity;
    @Column(name = "ReceivedQuantity")
    private Double receivedQuantity;
    @Column(name = "Price")
    private Double price;
    @Column(name = "Amount")
    private Double amount;
    @Column(name = "PaidAmount")
    private Double paidAmount;
    @Column(name = "WithdrawalStatus")
    private char withdrawalStatus;
    @Column(name = "CreatedID")
    private String createdID;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Withdrawal() {
        create();
        withdrawalStatus = 'N';
        amount = 0D;
        paidAmount = 0D;
    }

    /**
     * This does not recompute the amount. After attaching a line to a document with a different
     * EWT setting, call recomputeAmount for the withholding to apply.
     */
    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public Double getReleasedQuantity() {
        return releasedQuantity;
    }

    public void setReleasedQuantity(Double releasedQuantity) {
        Double oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        // The recompute runs after the field is set and after the quantity event, so listeners see
        // the quantity change before the amount change.
        recomputeAmount();
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    // The amount billed is the received quantity times the price, rounded to 2 decimals. On a
    // document with EWT, the 1% withheld from the amount net of its 12% VAT is taken off.
    public void recomputeAmount() {
        Double oldAmount = amount;
        // A null quantity or price counts as 0. Example: a quantity of 3 at a price of 12.50 gives
        // 37.50.
        double value = round2((receivedQuantity == null ? 0D : receivedQuantity) * (price == null ? 0D : price));
        if (withdrawalNo != null && withdrawalNo.isEwt()) {
            // Example: 112.00 becomes 112 - 112 / 1.12 × 0.01 = 112 - 1.00 = 111.00.
            value = round2(value - value / 1.12 * 0.01);
        }
        amount = value;
        // Listeners hear about the amount only when its value changes, since equal Double values
        // fire no event.
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    // What is left to pay on the line.
    public double getBalance() {
        // A null amount or paid amount counts as 0. Example: 111.00 billed and 50.00 paid leaves
        // 61.00; paying more than the amount gives a negative result.
        return (amount == null ? 0D : amount) - (paidAmount == null ? 0D : paidAmount);
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    /**
     * getBalance reads this field directly, so the balance reflects a new payment at once, with no
     * recompute.
     */
    public void setPaidAmount(Double paidAmount) {
        Double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public char getWithdrawalStatus() {
        return withdrawalStatus;
    }

    public void setWithdrawalStatus(char withdrawalStatus) {
        char oldWithdrawalStatus = this.withdrawalStatus;
        this.withdrawalStatus = withdrawalStatus;
        changeSupport.firePropertyChange("withdrawalStatus", oldWithdrawalStatus, withdrawalStatus);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public Object getPrimarykey() {
        // Null until the row is inserted, because the database generates it.
        return withdrawalID;
    }

    @Override
    public String getSaveError() {
        // Only the item is required; the quantities and the price may be null, and recomputeAmount
        // treats them as 0.
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        return msgNoError();
    }
}
