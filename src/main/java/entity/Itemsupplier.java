/*
 * Maps an itemsupplier row that links an Item to a Supplier, with the cost quoted, the date and
 * time of that cost, and a brand. Every setter stores its value and then fires a property change
 * carrying the old and new values, so listeners added through addPropertyChangeListener follow
 * edits made through the setters. The ItemSupplierID key is left to the database, which fills it
 * on insert under IDENTITY generation.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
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
import javax.persistence.Transient;

@Entity
@Table(name = "itemsupplier")
public class Itemsupplier implements Serializable {

    private static final long serialVersionUID = 1L;
    @Transient
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemSupplierID", nullable = false)
    private Integer itemSupplierID;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    /**
     * TIMESTAMP keeps the time of day as well as the date when the cost is stored.
     */
    @Column(name = "CostDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date costDate;
    @Column(name = "Cost")
    private Double cost;
    @Column(name = "Brand")
    private String brand;

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        // The event name matches the field name, so a listener keyed on "itemCode" receives it;
        // equal non-null old and new values fire nothing.
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Date getCostDate() {
        return costDate;
    }

    public void setCostDate(Date costDate) {
        Date oldCostDate = this.costDate;
        this.costDate = costDate;
        changeSupport.firePropertyChange("costDate", oldCostDate, costDate);
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        Double oldCost = this.cost;
        this.cost = cost;
        // Null is accepted and stored as is; nothing here keeps the cost positive.
        changeSupport.firePropertyChange("cost", oldCost, cost);
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        String oldBrand = this.brand;
        this.brand = brand;
        changeSupport.firePropertyChange("brand", oldBrand, brand);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
