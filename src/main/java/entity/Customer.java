/*
 * Maps rows of the customer table to a JPA entity keyed by customer code. It links a salesman and
 * terms through foreign keys and lists the Withdrawalsummary rows that point back to it through
 * their customerCode field. getBalance sums those rows to give what is still owed. Equality and
 * hashing use the code only, and toString shows the name.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "customer")
public class Customer implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false)
    private String customerCode;
    @Column(name = "CustomerName")
    private String customerName;
    /**
     * The customer row holds SalesManCode and TermCode, and JPA loads the matching Salesman and
     * Terms entities into these fields.
     */
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Column(name = "Discount")
    private Double discount;
    @Column(name = "CreditLimit")
    private Double creditLimit;
    /**
     * These primitive booleans are false on a new customer and cannot hold null, unlike the Double
     * discount and credit limit.
     */
    @Column(name = "SpecialDiscount")
    private boolean specialDiscount;
    @Column(name = "EWT")
    private boolean ewt;
    /**
     * This is the inverse side, owned by the customerCode field of Withdrawalsummary, so adding to
     * this list alone does not set that column.
     */
    @OneToMany(mappedBy = "customerCode")
    private List<Withdrawalsummary> withdrawalsummaryList;

    public Customer() {
        // Starting with an empty list lets getBalance run on a new customer and give 0.
        withdrawalsummaryList = new ArrayList<>();
    }

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(Salesman salesManCode) {
        this.salesManCode = salesManCode;
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        this.termCode = termCode;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public boolean isSpecialDiscount() {
        return specialDiscount;
    }

    public void setSpecialDiscount(boolean specialDiscount) {
        this.specialDiscount = specialDiscount;
    }

    public boolean isEwt() {
        return ewt;
    }

    public void setEwt(boolean ewt) {
        this.ewt = ewt;
    }

    public List<Withdrawalsummary> getWithdrawalsummaryList() {
        return withdrawalsummaryList;
    }

    // What the customer still owes: the balances of its documents that are not cancelled.
    public double getBalance() {
        double balance = 0D;
        for (Withdrawalsummary withdrawalsummary : withdrawalsummaryList) {
            // Only a status of exactly 'C' is skipped. For example, balances of 100, 50 and 25
            // with the 50 at 'C' sum to 125.
            if (withdrawalsummary.getStatus() != 'C') {
                balance += withdrawalsummary.getBalance();
            }
        }
        return balance;
    }

    @Override
    public int hashCode() {
        return customerCode != null ? customerCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        // With a null code, an instance equals only itself.
        return this == other || (customerCode != null && customerCode.equals(other.customerCode));
    }

    @Override
    public String toString() {
        return customerName;
    }
}
