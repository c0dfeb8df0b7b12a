/*
 * Maps a receiving document, keyed by a receiving number the caller supplies, that groups
 * Receiving lines from one Supplier at one Site, with its dates, approval, vehicle and status. The
 * constructor seeds a new document from LoginInfo, and changes made through the setters are
 * reported on changeSupport. originalAmount holds the sum of the line amounts and is refreshed by
 * recomputeOriginalAmount, which each attached Receiving calls after recomputing its own amount.
 * Save validation checks the site and supplier here, then passes the line list to the inherited
 * getSaveError overload.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "receivingsummary")
public class Receivingsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * There is no generated value: the receiving number must be set before the row is stored, and
     * it drives equals, hashCode, toString and getPrimarykey.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "ReceivingNo", nullable = false)
    private String receivingNo;
    @Column(name = "ReceiptNo")
    private String receiptNo;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    /**
     * TIMESTAMP keeps the time of day as well as the date, for both the document date and the
     * received date.
     */
    @Column(name = "DocumentDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    @Column(name = "ActualReceivedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualReceivedDate;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    /**
     * A stored copy of getTotalAmount, kept in step by recomputeOriginalAmount rather than
     * computed on read.
     */
    @Column(name = "OriginalAmount")
    private Double originalAmount;
    @JoinColumn(name = "VehicleNo", referencedColumnName = "VehicleNo")
    @ManyToOne
    private Vehicle vehicleNo;
    @Column(name = "ReceivedBy")
    private String receivedBy;
    @Column(name = "Remarks")
    private String remarks;
    /**
     * A single-character status: the constructor sets 'N' for a new document, and setStatus
     * accepts any character.
     */
    @Column(name = "Status")
    private char status;
    /**
     * Only a setter is declared for this flag, which starts false.
     */
    @Column(name = "Sent")
    private boolean sent;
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
     * Inverse side: Receiving.receivingNo owns the foreign key; persist, merge and refresh cascade
     * to the lines, but removal doesn't.
     */
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingNo")
    private List<Receiving> receivingList;

    // A new document: status 'N', prepared by the logged-in user at the user's site, dated now; its
    // count of lines keeps its total amount.
    public Receivingsummary() {
        create();
        status = 'N';
        // preparedBy and siteCode take whatever LoginInfo returns at construction time, and this
        // class declares no setter for preparedBy.
        preparedBy = LoginInfo.getUser();
        siteCode = LoginInfo.getSite();
        // Two separate Date objects, both set to the moment of construction, so changing one
        // leaves the other alone.
        documentDate = new Date();
        actualReceivedDate = new Date();
        receivingList = new ArrayList<>();
        // The listener is keyed on the property name "numberOfItems" and runs only when an event
        // with that name is fired on changeSupport; getNumberOfItems itself fires nothing.
        changeSupport.addPropertyChangeListener("numberOfItems", evt -> recomputeOriginalAmount());
    }

    public String getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(String receivingNo) {
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    /**
     * Changing the supplier touches neither the lines nor the original amount.
     */
    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getActualReceivedDate() {
        return actualReceivedDate;
    }

    public void setActualReceivedDate(Date actualReceivedDate) {
        Date oldActualReceivedDate = this.actualReceivedDate;
        this.actualReceivedDate = actualReceivedDate;
        changeSupport.firePropertyChange("actualReceivedDate", oldActualReceivedDate, actualReceivedDate);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    /**
     * Setting approvedBy leaves approvedDate and status unchanged; each has its own setter.
     */
    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public Double getOriginalAmount() {
        return originalAmount;
    }

    public Vehicle getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(Vehicle vehicleNo) {
        Vehicle oldVehicleNo = this.vehicleNo;
        this.vehicleNo = vehicleNo;
        changeSupport.firePropertyChange("vehicleNo", oldVehicleNo, vehicleNo);
    }

    public String getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(String receivedBy) {
        String oldReceivedBy = this.receivedBy;
        this.receivedBy = receivedBy;
        changeSupport.firePropertyChange("receivedBy", oldReceivedBy, receivedBy);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public void setSent(boolean sent) {
        boolean oldSent = this.sent;
        this.sent = sent;
        changeSupport.firePropertyChange("sent", oldSent, sent);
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

    /**
     * Returns the list held in the field, so lines added or removed through it change
     * getNumberOfItems and getTotalAmount at once, while originalAmount waits for the next
     * recomputeOriginalAmount call.
     */
    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    /**
     * Read live from the list, so a new document reports 0.
     */
    public int getNumberOfItems() {
        return receivingList.size();
    }

    /**
     * Sums each line's amount as it stands now: lines of 427.5 and 100 give 527.5, and no lines
     * give 0.
     */
    public double getTotalAmount() {
        double totalAmount = 0D;
        for (Receiving receiving : receivingList) {
            totalAmount += receiving.getAmount();
        }
        return totalAmount;
    }

    // OriginalAmount keeps the total amount as lines are added, removed or change their amounts.
    void recomputeOriginalAmount() {
        // Package-private so that Receiving.recomputeAmount can call it from the same package. The
        // old value is captured first so that the event carries it, and equal old and new totals
        // fire nothing.
        Double oldOriginalAmount = originalAmount;
        originalAmount = getTotalAmount();
        changeSupport.firePropertyChange("originalAmount", oldOriginalAmount, originalAmount);
    }

    /**
     * Hash and equality use the receiving number alone, so a summary whose number is still null
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return receivingNo != null ? receivingNo.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        // this == other keeps an unsaved summary with a null number equal to itself, and to
        // nothing else.
        return this == other || (receivingNo != null && receivingNo.equals(other.receivingNo));
    }

    /**
     * Returns the receiving number, which is null until one is set.
     */
    @Override
    public String toString() {
        return receivingNo;
    }

    @Override
    public Object getPrimarykey() {
        return receivingNo;
    }

    @Override
    public String getSaveError() {
        // The checks run in order and stop at the first failure: a missing site is reported before
        // a missing supplier, and the lines are checked only when both are present.
        if (siteCode == null) {
            return msgValueRequired("Site");
        } else if (supplierCode == null) {
            return msgValueRequired("Supplier");
        } else {
            // Delegates to the inherited overload that takes the line list.
            return getSaveError(receivingList);
        }
    }
}
