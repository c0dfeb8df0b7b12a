/*
 * Maps the transactiontype table to an entity keyed by type code. It carries a description,
 * returned as its text, and a series code that callers can read. Equality and hashing use only the
 * type code, so two instances loaded separately for one row compare equal.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "transactiontype")
public class Transactiontype implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TypeCode", nullable = false)
    private String typeCode;
    @Column(name = "TypeDesc")
    private String typeDesc;
    @Column(name = "SeriesCode")
    private String seriesCode;

    public String getSeriesCode() {
        return seriesCode;
    }

    @Override
    public int hashCode() {
        return typeCode != null ? typeCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transactiontype)) {
            return false;
        }
        Transactiontype other = (Transactiontype) object;
        return this == other || (typeCode != null && typeCode.equals(other.typeCode));
    }

    @Override
    public String toString() {
        // Returns null when the row has no description.
        return typeDesc;
    }
}
