/*
 * Maps rows of the counter table to a JPA entity whose only column is its key, the counter number,
 * which toString also returns for display. It overrides neither equals nor hashCode, so instances
 * compare by identity.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "counter")
public class Counter implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "CounterNo", nullable = false)
    private String counterNo;

    @Override
    public String toString() {
        return counterNo;
    }
}
