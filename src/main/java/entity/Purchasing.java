/*
 * Maps a purchasing row: an order line for one Item and one Customer, with a price, five
 * percentage fields and the quantity received so far. The Receiving rows that point at it through
 * their purchasingID field make up receivingList, and recomputeReceivedQuantity folds their
 * quantities back into receivedQuantity. The class declares no setters, and it keeps no listener
 * support, so changes to it raise no events.
 */
package entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "purchasing")
public class Purchasing implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchasingID", nullable = false)
    private Integer purchasingID;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @Column(name = "ReceivedQuantity")
    private Double receivedQuantity;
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
     * mappedBy makes Receiving.purchasingID the owning side, so the foreign key is written from
     * the Receiving row; persist, merge and refresh cascade to the lines, but removal does not.
     */
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "purchasingID")
    private List<Receiving> receivingList;

    public Item getItemCode() {
        return itemCode;
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public Double getPrice() {
        return price;
    }

    public Float getPercentage1() {
        return percentage1;
    }

    public Float getPercentage2() {
        return percentage2;
    }

    public Float getPercentage3() {
        return percentage3;
    }

    public Float getPercentage4() {
        return percentage4;
    }

    public Float getPercentage5() {
        return percentage5;
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    // The quantity received so far against this order line: the sum of its receiving lines.
    public void recomputeReceivedQuantity() {
        // The sum starts at zero, so an empty list yields 0, and lines of 4 and 6 give 10. The
        // result goes straight into the field, and no change event is fired.
        double quantity = 0D;
        for (Receiving receiving : receivingList) {
            quantity += receiving.getReceivedQuantity();
        }
        receivedQuantity = quantity;
    }
}
