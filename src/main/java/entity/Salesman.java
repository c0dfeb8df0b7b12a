/*
 * Maps the salesman table to an entity keyed by a salesman code string. It defines no equals or
 * hashCode, so two instances are equal only when they are the same object.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "salesman")
public class Salesman implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SalesManCode", nullable = false)
    private String salesManCode;
    @Column(name = "SalesManName")
    private String salesManName;

    @Override
    public String toString() {
        // Returns null for a salesman whose name column is empty.
        return salesManName;
    }
}
