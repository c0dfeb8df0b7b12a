/*
 * Maps one row of the itemgroup table to an item group keyed by its code, with a description and a
 * link to a Category row through the CategoryCode column. Identity rests on the code alone, so
 * equals and hashCode agree for every pair of instances that hold the same code.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "itemgroup")
public class Itemgroup implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ItemGroupCode", nullable = false)
    private String itemGroupCode;
    @Column(name = "ItemGroupDesc")
    private String itemGroupDesc;
    @JoinColumn(name = "CategoryCode", referencedColumnName = "CategoryCode")
    @ManyToOne
    private Category categoryCode;

    public String getItemGroupCode() {
        return itemGroupCode;
    }

    public Category getCategoryCode() {
        return categoryCode;
    }

    /**
     * A null code hashes to 0, which matches equals: an instance with a null code is equal only to
     * itself.
     */
    @Override
    public int hashCode() {
        return itemGroupCode != null ? itemGroupCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemgroup)) {
            return false;
        }
        Itemgroup other = (Itemgroup) object;
        return this == other || (itemGroupCode != null && itemGroupCode.equals(other.itemGroupCode));
    }

    @Override
    public String toString() {
        return itemGroupDesc;
    }
}
