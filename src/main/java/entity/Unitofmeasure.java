/*
 * Maps the unitofmeasure table to an entity keyed by its code, with a description returned both by
 * its getter and by toString. Equality and hashing use only the code: an instance with a null code
 * hashes to 0 and equals nothing but itself.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "unitofmeasure")
public class Unitofmeasure implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureCode", nullable = false)
    private String unitOfMeasureCode;
    @Column(name = "UnitOfMeasureDesc")
    private String unitOfMeasureDesc;

    public String getUnitOfMeasureDesc() {
        return unitOfMeasureDesc;
    }

    @Override
    public int hashCode() {
        return unitOfMeasureCode != null ? unitOfMeasureCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Unitofmeasure)) {
            return false;
        }
        Unitofmeasure other = (Unitofmeasure) object;
        return this == other || (unitOfMeasureCode != null && unitOfMeasureCode.equals(other.unitOfMeasureCode));
    }

    @Override
    public String toString() {
        return unitOfMeasureDesc;
    }
}
