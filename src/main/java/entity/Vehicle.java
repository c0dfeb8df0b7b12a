/*
 * Maps one row of the vehicle table, keyed by a caller-assigned vehicleNo, with descriptive
 * fields, an optional rate and audit properties whose accessors override BaseEntity. Setters store
 * the value and then pass the old and new values to changeSupport under the field's name. Of the
 * three constructors, only the no-arg one calls create() and gives rate and status defaults.
 * getSaveError checks plate number and description before a save; equals, hashCode and
 * getPrimarykey use vehicleNo, while toString shows the plate number.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "vehicle")
@NamedQueries({
    // The JPQL has no ORDER BY, so findAll returns every vehicle in whatever order the database
    // yields.
    @NamedQuery(name = "Vehicle.findAll", query = "SELECT v FROM Vehicle v")})
public class Vehicle extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key has no generated-value annotation and holds at most 15 characters, so callers must
    // supply it; getSaveError does not check it.
    @Id
    @Basic(optional = false)
    @Column(name = "VehicleNo", nullable = false, length = 15)
    private java.lang.String vehicleNo;
    @Basic(optional = false)
    @Column(name = "Description", nullable = false, length = 45)
    private java.lang.String description;
    // vehicleGroupNo and size carry no length attribute, so JPA's default length of 255 applies to
    // them when a schema is generated from these mappings.
    @Column(name = "VehicleGroupNo")
    private java.lang.String vehicleGroupNo;
    // category is a primitive char on a nullable column, so an unset category holds the char zero
    // value rather than null.
    @Column(name = "Category")
    private char category;
    @Column(name = "Size")
    private java.lang.String size;
    @Column(name = "PlateNo", length = 15)
    private java.lang.String plateNo;
    @Column(name = "EngineNo", length = 15)
    private java.lang.String engineNo;
    @Column(name = "AcquisitionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date acquisitionDate;
    // originalMileage is a primitive double that starts at 0.0, while rate is a boxed Double that
    // can be null; the no-arg constructor sets rate to 0.0 and the other two constructors leave it
    // null.
    @Column(name = "OriginalMileage", precision = 22)
    private double originalMileage;
    @Column(name = "Rate", precision = 22)
    private Double rate;
    // Required in the table: the no-arg constructor gives 'A', the seven-argument constructor
    // takes it from the caller, and the single-key constructor leaves the char zero value.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private java.lang.String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private java.lang.String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // create() from BaseEntity runs before the defaults are assigned. JPA also uses this
    // constructor when loading rows, then overwrites these values from the columns.
    public Vehicle() {
        create();
        rate = 0.0;
        status = 'A';
    }

    // Sets only the key and does not call create(), so rate stays null, status and category hold
    // the char zero value, and plate number and description are null; getSaveError fails on this
    // object until both of those are set.
    public Vehicle(java.lang.String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    // Fills every column declared non-null (key, description, status, createdID, createdDate) plus
    // size and category, but does not call create() and leaves rate null; the creator and creation
    // date are stored exactly as passed.
    public Vehicle(java.lang.String vehicleNo, java.lang.String description, java.lang.String size, char category, char status, java.lang.String createdID, Date createdDate) {
        this.vehicleNo = vehicleNo;
        this.description = description;
        this.size = size;
        this.category = category;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public java.lang.String getVehicleNo() {
        return vehicleNo;
    }

    // equals and hashCode follow vehicleNo, so changing it on a vehicle held in a HashSet or as a
    // HashMap key leaves it stored under its old hash.
    public void setVehicleNo(java.lang.String vehicleNo) {
        java.lang.String oldVehicleNo = this.vehicleNo;
        this.vehicleNo = vehicleNo;
        changeSupport.firePropertyChange("vehicleNo", oldVehicleNo, vehicleNo);
    }

    public char getCategory() {
        return category;
    }

    public void setCategory(char category) {
        char oldCategory = this.category;
        this.category = category;
        changeSupport.firePropertyChange("category", oldCategory, category);
    }

    public java.lang.String getSize() {
        return size;
    }

    public void setSize(java.lang.String size) {
        java.lang.String oldSize = this.size;
        this.size = size;
        changeSupport.firePropertyChange("size", oldSize, size);
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        java.lang.String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
    }

    public java.lang.String getVehicleGroupNo() {
        return vehicleGroupNo;
    }

    public void setVehicleGroupNo(java.lang.String vehicleGroupNo) {
        java.lang.String oldVehicleGroupNo = this.vehicleGroupNo;
        this.vehicleGroupNo = vehicleGroupNo;
        changeSupport.firePropertyChange("vehicleGroupNo", oldVehicleGroupNo, vehicleGroupNo);
    }

    public java.lang.String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(java.lang.String plateNo) {
        java.lang.String oldPlateNo = this.plateNo;
        this.plateNo = plateNo;
        changeSupport.firePropertyChange("plateNo", oldPlateNo, plateNo);
    }

    public java.lang.String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(java.lang.String engineNo) {
        java.lang.String oldEngineNo = this.engineNo;
        this.engineNo = engineNo;
        changeSupport.firePropertyChange("engineNo", oldEngineNo, engineNo);
    }

    public Date getAcquisitionDate() {
        return acquisitionDate;
    }

    public void setAcquisitionDate(Date acquisitionDate) {
        Date oldAcquisitionDate = this.acquisitionDate;
        this.acquisitionDate = acquisitionDate;
        changeSupport.firePropertyChange("acquisitionDate", oldAcquisitionDate, acquisitionDate);
    }

    public double getOriginalMileage() {
        return originalMileage;
    }

    public void setOriginalMileage(double originalMileage) {
        double oldOriginalMileage = this.originalMileage;
        this.originalMileage = originalMileage;
        changeSupport.firePropertyChange("originalMileage", oldOriginalMileage, originalMileage);
    }

    public Double getRate() {
        return rate;
    }

    // rate may be set to null, in which case the change event carries null as its new value.
    public void setRate(Double rate) {
        Double oldRate = this.rate;
        this.rate = rate;
        changeSupport.firePropertyChange("rate", oldRate, rate);
    }

    public char getStatus() {
        return status;
    }

    // The primitive old and new chars are boxed to Character for the change event.
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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

    // Only vehicleNo counts, matching equals, so a vehicle with no key hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (vehicleNo != null ? vehicleNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Vehicle)) {
            return false;
        }
        Vehicle other = (Vehicle) object;
        // Returns false when exactly one key is null or when non-null keys differ by value; two
        // vehicles whose keys are both null pass both checks and compare equal.
        if ((this.vehicleNo == null && other.vehicleNo != null) || (this.vehicleNo != null && !this.vehicleNo.equals(other.vehicleNo))) {
            return false;
        }
        return true;
    }

    // Returns the plate number, not the key, so two vehicles with the same plate print alike, and
    // a vehicle without a plate returns null rather than a string.
    @Override
    public java.lang.String toString() {
        return this.plateNo;
    }

    @Override
    public Object getPrimarykey() {
        return this.vehicleNo;
    }

    // Checks plate number and then description, and returns the message for the first one that is
    // null or empty; whitespace-only text passes because isEmpty only tests length. For example,
    // plateNo "" with description null gives only the Plate No. message. The key, status and the
    // other fields are not checked.
    @Override
    public java.lang.String getSaveError() {
        if(this.plateNo == null || this.plateNo.isEmpty())
            return msgValueRequired("Plate No.");

        if(this.description == null || this.description.isEmpty())
            return msgValueRequired("Description");

        return msgNoError();
    }

}
