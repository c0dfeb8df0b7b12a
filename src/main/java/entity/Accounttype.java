/*
 * Maps rows of the accounttype table to a JPA entity whose integer key the database generates on
 * insert. Only the key and the code can be read, and toString gives the description. Equality and
 * hashing rest on the key alone.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "accounttype")
public class Accounttype implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AccountTypeID", nullable = false)
    private Integer accountTypeID;
    @Column(name = "AccountCode")
    private String accountCode;
    @Column(name = "AccountTypeDesc")
    private String accountTypeDesc;

    public Integer getAccountTypeID() {
        return accountTypeID;
    }

    public String getAccountCode() {
        return accountCode;
    }

    @Override
    public int hashCode() {
        // An unsaved instance has a null key and hashes to 0.
        return accountTypeID != null ? accountTypeID.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Accounttype)) {
            return false;
        }
        Accounttype other = (Accounttype) object;
        // Two unsaved instances, both with null keys, are equal only if they are the same object,
        // so new entities do not merge in sets.
        return this == other || (accountTypeID != null && accountTypeID.equals(other.accountTypeID));
    }

    @Override
    public String toString() {
        return accountTypeDesc;
    }
}
