/*
 * Maps one row of the transfersummary table: a header record that links two Site rows, the
 * preparing and approving User rows, and a list of Transfer rows that point back to it by
 * transferNo. Every setter except the one for the transfer list stores the new value and then
 * passes the old and new values to the inherited changeSupport under the field's name. A new
 * instance starts with status 'N', today's date and, when LoginInfo has a current user, that user
 * as preparer. getSaveError checks the two required sites before a save, and getPrimarykey, equals
 * and hashCode all rest on transferNo alone.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "transfersummary")
@NamedQueries({
    // The JPQL has no ORDER BY, so findAll returns every summary in whatever order the database
    // yields.
    @NamedQuery(name = "Transfersummary.findAll", query = "SELECT t FROM Transfersummary t")})
public class Transfersummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is a caller-assigned string of at most 20 characters with no generated-value
    // annotation, so it must be set through setTransferNo before the entity is persisted;
    // getSaveError does not check it.
    @Id
    @Basic(optional = false)
    @Column(name = "TransferNo", nullable = false, length = 20)
    private java.lang.String transferNo;
    // Mapped as TemporalType.DATE, so only the calendar day is written and the time of day from
    // new Date() in the constructor is dropped.
    @Basic(optional = false)
    @Column(name = "TransferDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date transferDate;
    @Column(name = "Remarks", length = 100)
    private java.lang.String remarks;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private java.lang.String createdID;
    // The audit dates are mapped as TIMESTAMP, so unlike transferDate they keep the time of day.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private java.lang.String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Both site links are required by optional = false and nullable = false and both join on
    // Site's SiteCode column, differing only in their own column names; getSaveError labels them
    // Branch and Destination.
    @JoinColumn(name = "SiteCode1", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode1;
    @JoinColumn(name = "SiteCode2", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode2;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    // The approver and approvedDate are both nullable, so a summary can be saved with no approval
    // recorded; nothing here sets one when the other is set.
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Column(name = "RfgtNo", length = 45)
    private java.lang.String rfgtNo;
    // A primitive char can never be null in Java; the constructor gives it 'N', and setStatus
    // boxes the old and new values to Character for the change event.
    @Column(name = "Status", nullable = false)
    private char status;
    // Persist, merge and refresh cascade from this summary to its Transfer rows, but remove does
    // not. mappedBy makes the transferNo field of Transfer the owning side, so the foreign key is
    // written from each Transfer and adding a row to this list alone does not link it.
    @OneToMany(cascade = {javax.persistence.CascadeType.PERSIST, javax.persistence.CascadeType.MERGE, javax.persistence.CascadeType.REFRESH},
    mappedBy = "transferNo")
    private List<Transfer> transferList;
    @Column(name = "RequestedBy", length = 45)
    private java.lang.String requestedBy;
    @Column(name = "ReceivedBy", length = 45)
    private java.lang.String receivedBy;

    public Transfersummary() {
        create();
        // JPA providers also use this no-arg constructor when loading rows, after which the loaded
        // column values replace these defaults.
        status = 'N';
        transferDate = new Date();
        // preparedBy is a required join, so when no user is logged in it stays null here and must
        // be set through setPreparedBy before saving; getSaveError does not check it.
        if(LoginInfo.getUser() != null)
            preparedBy = LoginInfo.getUser();
    }

    public java.lang.String getTransferNo() {
        return transferNo;
    }

    // equals and hashCode follow transferNo, so changing it on a summary already held in a HashSet
    // or as a HashMap key leaves it stored under its old hash, where lookups no longer find it.
    public void setTransferNo(java.lang.String transferNo) {
        java.lang.String oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }

    public Date getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Date transferDate) {
        Date oldTransferDate = this.transferDate;
        this.transferDate = transferDate;
        changeSupport.firePropertyChange("transferDate", oldTransferDate, transferDate);
    }

    public java.lang.String getRemarks() {
        return remarks;
    }

    public void setRemarks(java.lang.String remarks) {
        java.lang.String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    @Override
    public java.lang.String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(java.lang.String createdID) {
        java.lang.String oldCreatedID = this.createdID;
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
    public java.lang.String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(java.lang.String updatedID) {
        java.lang.String oldUpdatedID = this.updatedID;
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

    public Site getSiteCode1() {
        return siteCode1;
    }

    public void setSiteCode1(Site siteCode1) {
        Site oldSiteCode1 = this.siteCode1;
        this.siteCode1 = siteCode1;
        changeSupport.firePropertyChange("siteCode1", oldSiteCode1, siteCode1);
    }

    public Site getSiteCode2() {
        return siteCode2;
    }

    public void setSiteCode2(Site siteCode2) {
        Site oldSiteCode2 = this.siteCode2;
        this.siteCode2 = siteCode2;
        changeSupport.firePropertyChange("siteCode2", oldSiteCode2, siteCode2);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public java.lang.String getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(java.lang.String receivedBy) {
        java.lang.String oldReceivedBy = this.receivedBy;
        this.receivedBy = receivedBy;
        changeSupport.firePropertyChange("receivedBy", oldReceivedBy, receivedBy);
    }

    public java.lang.String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(java.lang.String requestedBy) {
        java.lang.String oldRequestedBy = this.requestedBy;
        this.requestedBy = requestedBy;
        changeSupport.firePropertyChange("requestedBy", oldRequestedBy, requestedBy);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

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

    public java.lang.String getRfgtNo() {
        return rfgtNo;
    }

    public void setRfgtNo(java.lang.String rfgtNo) {
        java.lang.String oldRfgtNo = this.rfgtNo;
        this.rfgtNo = rfgtNo;
        changeSupport.firePropertyChange("rfgtNo", oldRfgtNo, rfgtNo);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Transfer> getTransferList() {
        return transferList;
    }

    // Assigns the list as given and fires no change event, so listeners on changeSupport are not
    // told when the transfers are replaced.
    public void setTransferList(List<Transfer> transferList) {
        this.transferList = transferList;
    }

    // Uses only transferNo, matching equals, and a summary with no key yet hashes to 0; for a key
    // of "A" the result is 0 plus 65, which is 65.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (transferNo != null ? transferNo.hashCode() : 0);
        return hash;
    }

    // instanceof is false for a null argument, so equals(null) returns false; it also accepts
    // subclasses of Transfersummary.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Transfersummary)) {
            return false;
        }
        Transfersummary other = (Transfersummary) object;
        // The first clause rejects a null key against a non-null one and the second compares
        // non-null keys by value; when both keys are null neither clause applies and the method
        // returns true.
        if ((this.transferNo == null && other.transferNo != null) || (this.transferNo != null && !this.transferNo.equals(other.transferNo))) {
            return false;
        }
        return true;
    }

    // Shows only the key, so a summary that has no key yet prints as transferNo=null.
    @Override
    public java.lang.String toString() {
        return "entity.Transfersummary[ transferNo=" + transferNo + " ]";
    }

    // Returns the same transferNo that equals and hashCode use, typed as a plain Object for
    // BaseEntity code.
    @Override
    public Object getPrimarykey() {
        return this.transferNo;
    }

    // Returns the message for the first missing site, checked as Branch and then Destination, so
    // when both are null only the Branch message comes back. Otherwise it returns msgNoError().
    // preparedBy, status and transferNo are not checked here.
    @Override
    public java.lang.String getSaveError() {
        if(this.siteCode1 == null)
            return msgValueRequired("Branch");
        if(this.siteCode2 == null)
            return msgValueRequired("Destination");
        return msgNoError();
    }
}
