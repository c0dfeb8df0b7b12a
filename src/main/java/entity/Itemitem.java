/*
 * Maps an itemitem row that pairs two Item rows, item1 and item2, each joined on ItemCode, with a
 * sequence number and a quantity. Each setter stores the new value and then reports the old and
 * new values to listeners registered through addPropertyChangeListener, so a bound view sees every
 * change made through the setters. The database assigns the ItemItemID key on insert under
 * IDENTITY generation.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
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
import javax.persistence.Transient;

@Entity
@Table(name = "itemitem")
public class Itemitem implements Serializable {

    private static final long serialVersionUID = 1L;
    @Transient
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemItemID", nullable = false)
    private Integer itemItemID;
    @JoinColumn(name = "Item1", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item item1;
    @JoinColumn(name = "Item2", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item item2;
    @Column(name = "Seq")
    private Short seq;
    @Column(name = "Quantity")
    private Double quantity;

    public Item getItem1() {
        return item1;
    }

    public void setItem1(Item item1) {
        Item oldItem1 = this.item1;
        this.item1 = item1;
        // PropertyChangeSupport fires nothing when the old and new values are equal and both
        // non-null, so setting the same item again notifies no one.
        changeSupport.firePropertyChange("item1", oldItem1, item1);
    }

    public Item getItem2() {
        return item2;
    }

    public void setItem2(Item item2) {
        Item oldItem2 = this.item2;
        this.item2 = item2;
        changeSupport.firePropertyChange("item2", oldItem2, item2);
    }

    public Short getSeq() {
        return seq;
    }

    public void setSeq(Short seq) {
        Short oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        Double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
