/*
 * Maps the supplier table to an entity keyed by supplier code, with a many-to-one link to
 * Accounttype through the AccountTypeID column. It has getters but no setters, so its fields are
 * filled by the persistence provider when a row is loaded.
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
@Table(name = "supplier")
public class Supplier implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SupplierCode", nullable = false)
    private String supplierCode;
    @Column(name = "SupplierName")
    private String supplierName;
    /**
     * Despite its ID-style name, the field holds the whole Accounttype row.
     */
    @JoinColumn(name = "AccountTypeID", referencedColumnName = "AccountTypeID")
    @ManyToOne
    private Accounttype accountTypeID;

    public String getSupplierCode() {
        return supplierCode;
    }

    public Accounttype getAccountTypeID() {
        return accountTypeID;
    }

    @Override
    public int hashCode() {
        return supplierCode != null ? supplierCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Supplier)) {
            return false;
        }
        Supplier other = (Supplier) object;
        // Suppliers with the same code are equal; one with a null code equals only itself.
        return this == other || (supplierCode != null && supplierCode.equals(other.supplierCode));
    }

    @Override
    public String toString() {
        return supplierName;
    }
}
