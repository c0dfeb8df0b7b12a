/*
 * Maps one receiving line: a quantity of an Item taken in under a Receivingsummary document,
 * optionally against a Purchasing order line, with a price, five successive percentage reductions,
 * a VAT flag, batch and expiry data, and audit fields. Setters fire property changes through
 * changeSupport, which comes from BaseEntity. The setters for quantity, price, percentages and the
 * VAT flag also rerun recomputeAmount, which rewrites amount and vatAmount and then asks the
 * owning summary to refresh its total. The issued quantity is derived separately from the line's
 * transfers and withdrawals by recomputeIssuedQuantity.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "receiving")
public class Receiving extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Integer receivingID;
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @JoinColumn(name = "PurchasingID", referencedColumnName = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    /**
     * This field and holdingAccount both reference Accounttype by AccountTypeID through two
     * separate columns, so a line can point at two different account types.
     */
    @JoinColumn(name = "AccountTypeID", referencedColumnName = "AccountTypeID")
    @ManyToOne
    private Accounttype accountTypeID;
    @JoinColumn(name = "HoldingAccount", referencedColumnName = "AccountTypeID")
    @ManyToOne
    private Accounttype holdingAccount;
    /**
     * The quantity taken in on this line; Purchasing sums these over its lines into its own
     * received quantity.
     */
    @Column(name = "ReceivedQuantity")
    private Double receivedQuantity;
    /**
     * Derived by recomputeIssuedQuantity from transfers and withdrawals; the class declares no
     * setter for it.
     */
    @Column(name = "IssuedQuantity")
    private Double issuedQuantity;
    @Column(name = "Price")
    private Double price;
    @Column(name = "Percentage1")
    private Float percentage1;
    @Column(name = "Percentage2")
    private Float percentage2;
    @Column(name = "Percentage3")
    private Float percentage3;
    @Column(name = "Percentage4")
    private Float percentage4;
    @Column(name = "Percentage5")
    private Float percentage5;
    /**
     * A primitive boolean, so it starts false, and recomputeAmount leaves vatAmount at 0 until
     * setVatable(true) is called.
     */
    @Column(name = "Vatable")
    private boolean vatable;
    /**
     * Amount and vatAmount are derived fields with getters only, written by recomputeAmount.
     */
    @Column(name = "Amount")
    private Double amount;
    @Column(name = "VatAmount")
    private Double vatAmount;
    @Column(name = "Weight")
    private Double weight;
    @Column(name = "ExpiryDate")
    @Temporal(TemporalType.DATE)
    private Date expiryDate;
    @Column(name = "BatchNo")
    private String batchNo;
    @Column(name = "QcTagNo")
    private String qcTagNo;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "MemoNo")
    private String memoNo;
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
    /**
     * Both lists are inverse sides: Transfer.receivingID and Withdrawalreceiving.receivingID own
     * the foreign keys, and neither list cascades any operation.
     */
    @OneToMany(mappedBy = "receivingID")
    private List<Transfer> transferList;
    @OneToMany(mappedBy = "receivingID")
    private List<Withdrawalreceiving> withdrawalreceivingList;

    public Receiving() {
        create();
        // These fields are assigned directly rather than through the setters, so a new line fires
        // no events and skips recomputeAmount. The zeros already agree, since a quantity of 0
        // times a price of 0 gives an amount of 0. The weight, the expiry date and the links stay
        // null.
        receivedQuantity = 0D;
        issuedQuantity = 0D;
        price = 0D;
        percentage1 = percentage2 = percentage3 = percentage4 = percentage5 = 0F;
        amount = 0D;
        vatAmount = 0D;
        // Empty lists let recomputeIssuedQuantity run on a new line and yield 0 before any
        // transfer or withdrawal is attached.
        transferList = new ArrayList<>();
        withdrawalreceivingList = new ArrayList<>();
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        // Only the field changes here; this setter recomputes the original amount of neither the
        // old summary nor the new one.
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Accounttype getAccountTypeID() {
        return accountTypeID;
    }

    public void setAccountTypeID(Accounttype accountTypeID) {
        Accounttype oldAccountTypeID = this.accountTypeID;
        this.accountTypeID = accountTypeID;
        changeSupport.firePropertyChange("accountTypeID", oldAccountTypeID, accountTypeID);
    }

    public Accounttype getHoldingAccount() {
        return holdingAccount;
    }

    public void setHoldingAccount(Accounttype holdingAccount) {
        Accounttype oldHoldingAccount = this.holdingAccount;
        this.holdingAccount = holdingAccount;
        changeSupport.firePropertyChange("holdingAccount", oldHoldingAccount, holdingAccount);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        // Runs after the quantity event, so listeners see the new quantity before the amount and
        // vatAmount events that follow.
        recomputeAmount();
    }

    public Double getPrice() {
        return price;
    }

    /**
     * Like the quantity setter, a new price recomputes amount and vatAmount and, through the
     * summary, its original amount.
     */
    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
    }

    public Float getPercentage1() {
        return percentage1;
    }

    public void setPercentage1(Float percentage1) {
        Float oldPercentage1 = this.percentage1;
        this.percentage1 = percentage1;
        changeSupport.firePropertyChange("percentage1", oldPercentage1, percentage1);
        recomputeAmount();
    }

    public void setPercentage2(Float percentage2) {
        Float oldPercentage2 = this.percentage2;
        this.percentage2 = percentage2;
        changeSupport.firePropertyChange("percentage2", oldPercentage2, percentage2);
        recomputeAmount();
    }

    public void setPercentage3(Float percentage3) {
        Float oldPercentage3 = this.percentage3;
        this.percentage3 = percentage3;
        changeSupport.firePropertyChange("percentage3", oldPercentage3, percentage3);
        recomputeAmount();
    }

    public void setPercentage4(Float percentage4) {
        Float oldPercentage4 = this.percentage4;
        this.percentage4 = percentage4;
        changeSupport.firePropertyChange("percentage4", oldPercentage4, percentage4);
        recomputeAmount();
    }

    public void setPercentage5(Float percentage5) {
        Float oldPercentage5 = this.percentage5;
        this.percentage5 = percentage5;
        changeSupport.firePropertyChange("percentage5", oldPercentage5, percentage5);
        recomputeAmount();
    }

    public boolean isVatable() {
        return vatable;
    }

    /**
     * Toggling VAT reruns recomputeAmount: the amount itself is unchanged, and only vatAmount
     * moves between 0 and its computed value.
     */
    public void setVatable(boolean vatable) {
        boolean oldVatable = this.vatable;
        this.vatable = vatable;
        changeSupport.firePropertyChange("vatable", oldVatable, vatable);
        recomputeAmount();
    }

    // The amount is the received quantity times the price less percentages 1 to 5, taken one
    // after another as fractions (0.05 is 5%), rounded to 2 decimals. When vatable, the VAT
    // amount is the 12% VAT that the amount includes.
    private void recomputeAmount() {
        Double oldAmount = amount;
        Double oldVatAmount = vatAmount;
        // A null quantity or price counts as 0 through number, which gives an amount of 0.
        double value = number(receivedQuantity) * number(price);
        // Each percentage reduces what remains after the previous ones, so 10% then 5% take 14.5%
        // in all, not 15%. A quantity of 10 at a price of 50 gives 500, then 450, then 427.5.
        for (Float percentage : new Float[]{percentage1, percentage2, percentage3, percentage4, percentage5}) {
            value -= value * number(percentage);
        }
        amount = round2(value);
        // Backs the 12% out of an amount that already includes it: 427.5 / 1.12 is about 381.70,
        // which leaves 45.80 after round2. Lines that are not vatable get 0.
        vatAmount = vatable ? round2(amount - amount / 1.12) : 0D;
        // Both events fire after both fields are set, so a listener that reads the other value in
        // either event already sees the new one.
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        changeSupport.firePropertyChange("vatAmount", oldVatAmount, vatAmount);
        // A line not yet attached to a summary skips this step. Once the line is attached, the
        // summary's original amount is recalculated from all its lines, including this line's new
        // amount.
        if (receivingNo != null) {
            receivingNo.recomputeOriginalAmount();
        }
    }

    /**
     * The shared null-to-zero conversion for any boxed number, Float or Double alike.
     */
    private static double number(Number value) {
        return value == null ? 0D : value.doubleValue();
    }

    // The quantity issued from this line: its transfers and its withdrawals.
    public void recomputeIssuedQuantity() {
        double quantity = 0D;
        for (Transfer transfer : transferList) {
            // This is a reference comparison: a transfer counts only when it points back at this
            // very instance, not at another copy of the same row.
            if (transfer.getReceivingID() == this) {
                quantity += transfer.getQuantity();
            }
        }
        for (Withdrawalreceiving withdrawalreceiving : withdrawalreceivingList) {
            // Every withdrawal is counted, with a null quantity taken as 0; a transfer of 3 and a
            // withdrawal of 2 give 5.
            quantity += number(withdrawalreceiving.getQuantity());
        }
        // Unlike Purchasing.recomputeReceivedQuantity, this fires an event, so bound views see the
        // new issued quantity.
        Double oldIssuedQuantity = issuedQuantity;
        issuedQuantity = quantity;
        changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
    }

    public Double getAmount() {
        return amount;
    }

    public Double getVatAmount() {
        return vatAmount;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        Double oldWeight = this.weight;
        this.weight = weight;
        changeSupport.firePropertyChange("weight", oldWeight, weight);
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        Date oldExpiryDate = this.expiryDate;
        this.expiryDate = expiryDate;
        changeSupport.firePropertyChange("expiryDate", oldExpiryDate, expiryDate);
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        String oldBatchNo = this.batchNo;
        this.batchNo = batchNo;
        changeSupport.firePropertyChange("batchNo", oldBatchNo, batchNo);
    }

    public String getQcTagNo() {
        return qcTagNo;
    }

    public void setQcTagNo(String qcTagNo) {
        String oldQcTagNo = this.qcTagNo;
        this.qcTagNo = qcTagNo;
        changeSupport.firePropertyChange("qcTagNo", oldQcTagNo, qcTagNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getMemoNo() {
        return memoNo;
    }

    /**
     * The audit getters and setters override BaseEntity, and the setters fire events under the
     * same property names as the fields.
     */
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

    public List<Withdrawalreceiving> getWithdrawalreceivingList() {
        return withdrawalreceivingList;
    }

    /**
     * The database fills receivingID on insert, so this is null for a line that has not been
     * persisted.
     */
    @Override
    public Object getPrimarykey() {
        return receivingID;
    }

    @Override
    public String getSaveError() {
        // Only the item is checked here; nothing in this method asks for a quantity, a price or a
        // summary.
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        return msgNoError();
    }
}
