/*
 * Maps rows of the item table to a JPA entity keyed by item code, with links to a group, two units
 * of measure and two account types, and three child lists. The constructor stamps the creator
 * through BaseEntity.create. Each setter fires a property change through the inherited
 * changeSupport, which beansbinding observes. Once addUpdateListener has been called, BaseEntity
 * also stamps the item as updated on each such change. getSaveError reports whether the item may
 * be saved.
 */
package entity;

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
@Table(name = "item")
public class Item extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The key is assigned by the caller because no generator is declared; getPrimarykey returns
     * it.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false)
    private String itemCode;
    @Column(name = "ItemDesc")
    private String itemDesc;
    @Column(name = "ItemSpecs")
    private String itemSpecs;
    /**
     * New items start at 'A'; StatusConverter shows 'A' and 'I' in a combo as Active and Inactive.
     */
    @Column(name = "Status")
    private char status;
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode")
    @ManyToOne
    private Itemgroup itemGroupCode;
    @Column(name = "SellingPrice")
    private Double sellingPrice;
    @Column(name = "Cost")
    private Double cost;
    @JoinColumn(name = "UseUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure useUnit;
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure buyUnit;
    @Column(name = "Packaging")
    private String packaging;
    @Column(name = "Barcode")
    private String barcode;
    /**
     * Both account links reference AccountTypeID in the accounttype table, through separate
     * columns.
     */
    @JoinColumn(name = "ReceivingAccount", referencedColumnName = "AccountTypeID")
    @ManyToOne
    private Accounttype receivingAccount;
    @JoinColumn(name = "HoldingAccount", referencedColumnName = "AccountTypeID")
    @ManyToOne
    private Accounttype holdingAccount;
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
     * The child lists cascade persist, merge and refresh but not remove, so deleting an item does
     * not delete its child rows. mappedBy names the field in each child that owns the foreign key.
     */
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "item1")
    private List<Itemitem> itemitemList;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "itemCode")
    private List<Itemsupplier> itemSupplierList;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "itemCode")
    private List<Itemprice> itempriceList;

    public Item() {
        // create() takes the user code from LoginInfo, so an item built before anyone logs in has
        // a null createdID. It runs before any listener can be registered, so these stamps do not
        // mark the item as updated.
        create();
        status = 'A';
        // The lists start empty so lines can be added before the first save.
        itemitemList = new ArrayList<>();
        itemSupplierList = new ArrayList<>();
        itempriceList = new ArrayList<>();
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        // The old value is kept so the event carries both values. PropertyChangeSupport fires
        // nothing when the old and new values are equal and non-null, but it does fire when both
        // are null.
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        String oldItemDesc = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
        String oldItemSpecs = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The chars are boxed to Character for the event, so setting the same letter again fires
        // nothing.
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        Double oldSellingPrice = this.sellingPrice;
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        Double oldCost = this.cost;
        this.cost = cost;
        changeSupport.firePropertyChange("cost", oldCost, cost);
    }

    public Unitofmeasure getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(Unitofmeasure useUnit) {
        Unitofmeasure oldUseUnit = this.useUnit;
        this.useUnit = useUnit;
        changeSupport.firePropertyChange("useUnit", oldUseUnit, useUnit);
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    public String getPackaging() {
        return packaging;
    }

    public void setPackaging(String packaging) {
        String oldPackaging = this.packaging;
        this.packaging = packaging;
        changeSupport.firePropertyChange("packaging", oldPackaging, packaging);
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        String oldBarcode = this.barcode;
        this.barcode = barcode;
        changeSupport.firePropertyChange("barcode", oldBarcode, barcode);
    }

    public Accounttype getReceivingAccount() {
        return receivingAccount;
    }

    public void setReceivingAccount(Accounttype receivingAccount) {
        Accounttype oldReceivingAccount = this.receivingAccount;
        this.receivingAccount = receivingAccount;
        changeSupport.firePropertyChange("receivingAccount", oldReceivingAccount, receivingAccount);
    }

    public Accounttype getHoldingAccount() {
        return holdingAccount;
    }

    public void setHoldingAccount(Accounttype holdingAccount) {
        Accounttype oldHoldingAccount = this.holdingAccount;
        this.holdingAccount = holdingAccount;
        changeSupport.firePropertyChange("holdingAccount", oldHoldingAccount, holdingAccount);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        // "createdID" does not start with "updated", so setting it after addUpdateListener also
        // stamps the item as updated.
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
        // BaseEntity's update listener ignores properties whose names start with "updated".
        // Without that, each stamp written by update() would fire a change that stamps again
        // without end.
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

    public List<Itemitem> getItemitemList() {
        return itemitemList;
    }

    public List<Itemsupplier> getItemSupplierList() {
        return itemSupplierList;
    }

    public List<Itemprice> getItempriceList() {
        return itempriceList;
    }

    @Override
    public int hashCode() {
        // The hash follows itemCode, so an item whose code changes while it is in a hash set is no
        // longer found there.
        return itemCode != null ? itemCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Item)) {
            return false;
        }
        Item other = (Item) object;
        return this == other || (itemCode != null && itemCode.equals(other.itemCode));
    }

    @Override
    public String toString() {
        // An item without a description shows as null.
        return itemDesc;
    }

    @Override
    public Object getPrimarykey() {
        return itemCode;
    }

    @Override
    public String getSaveError() {
        // The description is the only check. Null or empty gives "Description is required.", and
        // anything else, even all spaces, gives the empty string that callers read as no error.
        if (itemDesc == null || itemDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
