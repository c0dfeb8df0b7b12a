/*
 * Maps the section table to an entity whose integer key the database identity column assigns on
 * insert.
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
@Table(name = "section")
public class Section implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SectionID", nullable = false)
    private Integer sectionID;

    @Override
    public String toString() {
        // String.valueOf turns the null ID of a section that has not been inserted yet into the
        // text "null".
        return String.valueOf(sectionID);
    }
}
