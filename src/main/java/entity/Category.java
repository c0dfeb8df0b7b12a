/*
 * Maps rows of the category table to a JPA entity keyed by its category code, which the caller
 * assigns because no generator is declared. Equality and hashing use only the code, and toString
 * gives the description, so a combo or list shows descriptions.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "category")
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "CategoryCode", nullable = false)
    private String categoryCode;
    @Column(name = "CategoryDesc")
    private String categoryDesc;

    public String getCategoryCode() {
        return categoryCode;
    }

    @Override
    public int hashCode() {
        return categoryCode != null ? categoryCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Category)) {
            return false;
        }
        Category other = (Category) object;
        // With a null code, an instance equals only itself.
        return this == other || (categoryCode != null && categoryCode.equals(other.categoryCode));
    }

    @Override
    public String toString() {
        return categoryDesc;
    }
}
