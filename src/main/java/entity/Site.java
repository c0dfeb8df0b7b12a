/*
 * Maps the site table to an entity that extends BaseEntity. Each setter uses the inherited
 * changeSupport to fire a property change with the old and new value, so listeners can follow
 * edits. The constructor calls the inherited create() and then sets status to 'A'. Equality and
 * hashing rest only on the site code, which getPrimarykey also hands to the base. Before a save,
 * getSaveError checks that the code and the name are filled, returning the base's message for the
 * first one missing or its no-error message.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "site")
public class Site extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SiteCode", nullable = false)
    private String siteCode;
    @Column(name = "SiteName")
    private String siteName;
    @Column(name = "Status")
    private char status;
    @Column(name = "CompanyName")
    private String companyName;
    @Column(name = "Address1")
    private String address1;
    @Column(name = "Address2")
    private String address2;
    @Column(name = "TelephoneNo")
    private String telephoneNo;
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
     * This constructor also runs when JPA loads a row. The mappings sit on fields, so the provider
     * then writes the stored values straight into them and fires no property changes.
     */
    public Site() {
        create();
        status = 'A';
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        String oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        // firePropertyChange sends nothing when the old and new values are equal and non-null, so
        // setting the same code twice notifies listeners once.
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        String oldSiteName = this.siteName;
        this.siteName = siteName;
        changeSupport.firePropertyChange("siteName", oldSiteName, siteName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The chars are boxed to Character for the event, so setting 'A' over 'A' fires nothing.
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        String oldCompanyName = this.companyName;
        this.companyName = companyName;
        changeSupport.firePropertyChange("companyName", oldCompanyName, companyName);
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        String oldAddress1 = this.address1;
        this.address1 = address1;
        changeSupport.firePropertyChange("address1", oldAddress1, address1);
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        String oldAddress2 = this.address2;
        this.address2 = address2;
        changeSupport.firePropertyChange("address2", oldAddress2, address2);
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        String oldTelephoneNo = this.telephoneNo;
        this.telephoneNo = telephoneNo;
        changeSupport.firePropertyChange("telephoneNo", oldTelephoneNo, telephoneNo);
    }

    /**
     * These audit accessors override ones declared in BaseEntity, so the base's code reaches the
     * audit columns through them.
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

    @Override
    public int hashCode() {
        // Hashes on the key alone: every site without a code hashes to 0, and the hash changes
        // once the code is set, so a site kept in a hash set must not get a new code there.
        return siteCode != null ? siteCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Site)) {
            return false;
        }
        Site other = (Site) object;
        // Two distinct sites with null codes are never equal, while two sites with the same code
        // are equal even if their other columns differ.
        return this == other || (siteCode != null && siteCode.equals(other.siteCode));
    }

    @Override
    public String toString() {
        // Returns the name, or null for an unnamed site.
        return siteName;
    }

    @Override
    public Object getPrimarykey() {
        // Gives BaseEntity the site code as the row's identifier.
        return siteCode;
    }

    @Override
    public String getSaveError() {
        // isEmpty does not trim, so a code of spaces passes. The checks run in order, so when both
        // fields are missing only the Site Code message comes back.
        if (siteCode == null || siteCode.isEmpty()) {
            return msgValueRequired("Site Code");
        }
        if (siteName == null || siteName.isEmpty()) {
            return msgValueRequired("Site Name");
        }
        return msgNoError();
    }
}
