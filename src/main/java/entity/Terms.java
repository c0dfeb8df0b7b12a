/*
 * Maps the terms table to an entity keyed by a term code, which is also its display text. It
 * defines no equals or hashCode, so equality is by object reference.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "terms")
public class Terms implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TermCode", nullable = false)
    private String termCode;

    @Override
    public String toString() {
        return termCode;
    }
}
