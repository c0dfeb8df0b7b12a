/*
 * Maps the user table to an entity keyed by user code. It holds a name, a stored password string,
 * a many-to-one link to the user's Site, and a set of rights kept in the separate userrights
 * table, one row per right. Equality and hashing use only the user code. Main.login finds a user
 * by code, compares the password with equals, and passes the site and rights to LoginInfo.
 */
package entity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "user")
public class User implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "UserCode", nullable = false)
    private String userCode;
    @Column(name = "UserName")
    private String userName;
    @Column(name = "Password")
    private String password;
    /**
     * Joins on Site's SiteCode column, so the field holds a Site object, not the code string.
     */
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    // The rights the user holds, e.g. "Receiving Entry - Approve" (table userrights).
    @ElementCollection
    @CollectionTable(name = "userrights", joinColumns = @JoinColumn(name = "UserCode"))
    @Column(name = "Rights")
    private Set<String> rights;

    public String getUserCode() {
        return userCode;
    }

    public String getPassword() {
        return password;
    }

    public Site getSiteCode() {
        return siteCode;
    }

    /**
     * Returns the field itself, so changes made to the returned set change the entity's
     * collection.
     */
    public Set<String> getRights() {
        return rights;
    }

    @Override
    public int hashCode() {
        return userCode != null ? userCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof User)) {
            return false;
        }
        User other = (User) object;
        return this == other || (userCode != null && userCode.equals(other.userCode));
    }

    @Override
    public String toString() {
        return userName;
    }
}
