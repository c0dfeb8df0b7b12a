/*
 * Models one withdrawal document as a JPA entity on the withdrawalsummary table. It is a header
 * keyed by withdrawalNo that owns Withdrawal lines and Payment records and links to site,
 * customer, salesman, terms, user and counter rows. Most setters store the value and then fire a
 * property change with the old and new values through the inherited changeSupport. Gross, total,
 * balance, order balance and credit are not stored; they are computed on demand from the lines and
 * the customer. Changing the customer cascades into the EWT flag, salesman, terms, discount and
 * the customer's own summary list, while discountPercentage drives recomputeDiscount and
 * reassignPayments spreads payments across the lines in list order.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "withdrawalsummary")
@NamedQueries({
	// Returns every row with no filter or ordering.
	@NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w")
})
public class Withdrawalsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The only value that hashCode, equals and getPrimarykey look at, so two instances with the
    // same number count as equal whatever their other fields hold.
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false)
    private String withdrawalNo;
    
    // Required at the database level, and getSaveError checks it first, reporting a missing value
    // as "Site Code".
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    
    @Column(name = "DocumentNo")
    private String documentNo;
    
    @Column(name = "GrsNo")
    private String grsNo;
    
    @Column(name = "Receiver")
    private String receiver;
    
    // getSaveError rejects a value later than the current moment under the label "DR Date".
    // Because Date.after is strict, a date equal to now passes.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    
    @Column(name = "Pickeddate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date pickedDate;
    
    // Checked by getSaveError in the same way as documentDate, under the label "Approved Date".
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne()
    private Transactiontype typeCode;
    
    // Holds an amount, not a rate: getTotalAmount and getBalance subtract it directly and treat
    // null as 0. recomputeDiscount and setCustomerCode both overwrite it through setDiscount.
    @Column(name = "Discount")
    private Double discount;

    // Changing it through setEwt makes every line recompute its own amount. setCustomerCode copies
    // it from the customer.
    @Basic(optional = false)
    @Column(name = "EWT", nullable = false)
    private boolean ewt;
    
    @Column(name = "StatementNo")
    private String statementNo;
    
    @Column(name = "Remarks")
    private String remarks;
    
    @Column(name = "StatementDate")
    @Temporal(TemporalType.DATE)
    private Date statementDate;
    
    // A plain stored string, separate from the tripNo relation, which joins on the Counter's
    // CounterNo column.
    @Column(name = "CounterNo")
    private String counterNo;
    
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    
    // The lines own the foreign key (mappedBy "withdrawalNo"). Persist, merge and refresh cascade
    // to them, but remove does not.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;
    
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;

    @JoinColumn(name = "PickedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User pickedBy;
    
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    
    @JoinColumn(name = "SectionID", referencedColumnName = "SectionID")
    @ManyToOne
    private Section sectionID;
    
    @JoinColumn(name = "DiscountCode1", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode1;
    
    @JoinColumn(name = "DiscountCode2", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode2;

    // Joined through the TripNo column to the CounterNo column of Counter.
    @JoinColumn(name = "TripNo", referencedColumnName = "CounterNo", nullable = false)
    @ManyToOne
    private Counter tripNo;
    
    // No constructor here creates this list. It is filled through setPaymentList or by the
    // persistence provider, and reassignPayments reads its size directly, so it must be non-null
    // before that call.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Payment> paymentList;
    
    // Used as a plain multiplier of the gross amount in recomputeDiscount, so 0.05 on a gross of
    // 1000 yields a discount of 50.
    @Basic(optional = false)
    @Column(name = "DiscountPercentage")
    private double discountPercentage;
    
    @Column(name = "DrNo")
    private String drNo;

    // The no-arg constructor seeds a new document: status 'N', the prepared-by user and site come
    // from the current login, the document date is now, both discount values are zero, and the
    // line list is empty. It calls create() first.
    public Withdrawalsummary() {
        create();
        this.status = 'N';
        this.preparedBy = LoginInfo.getUser();
        this.documentDate = new Date();
        this.ewt = false;
        this.discount = 0D;
        this.discountPercentage = 0D;
        this.siteCode = LoginInfo.getSite();
        this.withdrawalList = new ArrayList<>();
    }

    // Sets only the key. create() is not called, status stays the zero char and withdrawalList
    // stays null. getBalance, getOrderBalance, setEwt, reassignPayments and getDiscountID1/2 walk
    // that list without a null check, so it must be set before calling them.
    public Withdrawalsummary(String withdrawalNo) {
    
        this.withdrawalNo = withdrawalNo;
    }

    // The Character status is unboxed into the char field, so passing null throws a
    // NullPointerException. As with the key-only constructor, the line list is left null.
    public Withdrawalsummary(String withdrawalNo, Date documentDate, Character status, String createdID, Date createdDate) {
  
        this.withdrawalNo = withdrawalNo;
        this.documentDate = documentDate;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    // The same pattern as the other setters: keep the old value, assign the new one, then fire a
    // change event named after the property. Because hashCode depends on this value, changing it
    // while the object sits in a hash-based collection leaves it filed under its old hash.
    public void setWithdrawalNo(String withdrawalNo) {
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public String getGrsNo() {
        return grsNo;
    }

    public void setGrsNo(String grsNo) {
        String oldGrsNo = this.grsNo;
        this.grsNo = grsNo;
        changeSupport.firePropertyChange("grsNo", oldGrsNo, grsNo);
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        String oldReceiver = this.receiver;
        this.receiver = receiver;
        changeSupport.firePropertyChange("receiver", oldReceiver, receiver);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }
    
    public Date getPickedDate() {
        return pickedDate;
    }

    public void setPickedDate(Date pickedDate) {
        Date oldPickedDate = this.pickedDate;
        this.pickedDate = pickedDate;
        changeSupport.firePropertyChange("pickedDate", oldPickedDate, pickedDate);
    }
    
    public User getPickedBy() {
        return pickedBy;
    }

    public void setPickedBy(User pickedBy) {
        User oldPickedBy = this.pickedBy;
        this.pickedBy = pickedBy;
        changeSupport.firePropertyChange("pickedBy", oldPickedBy, pickedBy);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public double getDiscountPercentage() {
		return discountPercentage;
	}

	// The new percentage is stored and announced before recomputeDiscount runs. That call goes
	// through setDiscount, so listeners then also receive discount, balance and totalAmount
	// events.
	public void setDiscountPercentage(double discountPercentage) {
		double oldDiscountPercentage = this.discountPercentage;
		this.discountPercentage = discountPercentage;
	    changeSupport.firePropertyChange("discountPercentage", oldDiscountPercentage, discountPercentage);
	    recomputeDiscount();
	}

	public Double getDiscount() {
        return discount;
    }
   
    public void setDiscount(Double discount) {
		// The balance is read before the discount changes, so listeners get a correct old/new
		// pair.
		double oldBalance = getBalance();

        Double oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
        changeSupport.firePropertyChange("balance", oldBalance, getBalance());
    }

    public boolean isEwt() {
        return ewt;
    }

    // Called by setDiscountAndEWT with the customer's flag whenever the customer changes. The
    // event fires before the lines are recomputed.
    public void setEwt(boolean ewt) {
        boolean oldEwt = this.ewt;
        this.ewt = ewt;
        changeSupport.firePropertyChange("ewt", oldEwt, ewt);
        // Each line recomputes its own amount when EWT changes.
        for(int i = 0 ; i < withdrawalList.size(); i++) {
        	withdrawalList.get(i).recomputeAmount();
        }
    }

    public String getStatementNo() {
        return statementNo;
    }

    // A non-null value is trimmed before it is stored and announced, so " S1 " is kept as "S1".
    // Null is stored as null. toString returns this field.
    public void setStatementNo(String statementNo) {
        if(statementNo != null) {
        	statementNo = statementNo.trim();
        }
        String oldStatementNo = this.statementNo;
        this.statementNo = statementNo;
        changeSupport.firePropertyChange("statementNo", oldStatementNo, statementNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Date getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(Date statementDate) {
        Date oldStatementDate = this.statementDate;
        this.statementDate = statementDate;
        changeSupport.firePropertyChange("statementDate", oldStatementDate, statementDate);
    }
    
    public Counter getTripNo() {
        return tripNo;
    }

    public void setTripNo(Counter tripNo) {
        Counter oldTripNo = this.tripNo;
        this.tripNo = tripNo;
        changeSupport.firePropertyChange("tripNo", oldTripNo, tripNo);
    }
    
    public String getCounterNo() {
		return counterNo;
	}

	public void setCounterNo(String counterNo) {
		String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
	}

	public char getStatus() {
        return status;
    }

    // Fires the old and new chars boxed as Character values.
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    // The audit fields override accessors declared by BaseEntity, so code that sees only the base
    // type reads and writes these columns.
    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
    
    public String getDrNo() {
        return drNo;
    }

    public void setDrNo(String drNo) {
    	String oldDRNo = this.drNo;
        this.drNo = drNo;
        changeSupport.firePropertyChange("drNo", oldDRNo, drNo);
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    // Unlike most setters, this one fires no change event. Totals that read the list reflect the
    // new list only when they are next called.
    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    // Counts every line whatever its status, and returns 0 when the list is null.
    public int getNumberOfItems() {
    	if(withdrawalList != null) {
    		return withdrawalList.size();
    	} else {
    		return 0;
    	}
    }
    
    // Sums released quantity times price, skipping lines with status 'C' and lines missing either
    // value. For example, lines of 3 at 10, and a 'C' line of 2 at 5, give 30.
    public Double getOriginalAmount() {
    	Double totalAmount = 0D;

    	if (withdrawalList != null) {
            for (Withdrawal withdrawal : withdrawalList) {
            	if ((withdrawal.getWithdrawalStatus() != 'C') &&
            		(withdrawal.getReleasedQuantity() != null) &&
            		(withdrawal.getPrice() != null)) {
            		totalAmount += (withdrawal.getReleasedQuantity() * withdrawal.getPrice());
            	}
            }
    	}
    	return totalAmount;
    }
    
    // Adds each line's own amount, including lines of any status and skipping only null amounts,
    // then subtracts the discount, with null counted as 0. For example, line amounts 300 and 200
    // with a discount of 20 give 480.
    public Double getTotalAmount() {
    	Double totalAmount = 0D;
    	Double discountAmount = 0D;
    	if (withdrawalList != null) {
            for (Withdrawal withdrawal : withdrawalList) {
            	if (withdrawal.getAmount() != null) {
            		totalAmount += withdrawal.getAmount();
            	}
            }
    	}
    	if(discount != null) {
    		discountAmount = discount;
    	}
    	return totalAmount - discountAmount;
    }
    
    // The same sum of line amounts as getTotalAmount but with no discount. recomputeDiscount uses
    // it as the base.
    public Double getGrossAmount() {
    	Double totalAmount = 0D;
    	if (withdrawalList != null) {
            for (Withdrawal withdrawal : withdrawalList) {
            	if (withdrawal.getAmount() != null) {
            		totalAmount += withdrawal.getAmount();
            	}
            }
    	}
    	return totalAmount;
    }
    
    public Double getDiscountedAmount() {
    	// getTotalAmount has already subtracted the discount. For example, lines of 1000 with a
    	// discount of 50 give 950.
    	return getTotalAmount();
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    // The order of steps matters. Credit is read before the customer changes so the credit event
    // carries a real old/new pair. EWT then comes from the new customer. Salesman and terms are
    // copied only when the customer has a salesman, and in that case the terms are copied even if
    // null. Finally the customer's own discount replaces whatever discount was set before. With a
    // null customer, EWT, salesman, terms and discount keep their current values.
    public void setCustomerCode(Customer customerCode) {
        Double oldCredit = getCredit();
    	Customer oldCustomerCode = this.customerCode;
    	this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
        changeSupport.firePropertyChange("credit", oldCredit, getCredit());

        setDiscountAndEWT();
        if (customerCode != null && customerCode.getSalesManCode() != null) {
            setSalesManCode(customerCode.getSalesManCode());
            setTermCode(customerCode.getTermCode());
        }
        // Keeps both sides of the customer relation consistent in memory by moving this summary
        // from the old customer's list to the new one.
        if (oldCustomerCode != null) {
        	oldCustomerCode.getWithdrawalsummaryList().remove(this);
        }
        if (customerCode != null) {
        	customerCode.getWithdrawalsummaryList().add(this);
        	setDiscount(customerCode.getDiscount());
        }
    }

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public Section getSectionID() {
        return sectionID;
    }

    public void setSectionID(Section sectionID) {
        Section oldSectionID = this.sectionID;
        this.sectionID = sectionID;
        changeSupport.firePropertyChange("sectionID", oldSectionID, sectionID);
    }

    public Item getDiscountCode1() {
    	return discountCode1;
    }
    
    public void setDiscountCode1(Item discountCode1) {
		Item oldDiscountCode1 = this.discountCode1;
		this.discountCode1 = discountCode1;
		changeSupport.firePropertyChange("discountCode1", oldDiscountCode1, discountCode1);
	}

	// Returns the first line whose item equals discountCode1, or null when no code is set or no
	// line matches. Each line's item code must be non-null, because equals is called on it.
	public Withdrawal getDiscountID1() {
		if (discountCode1 != null) {
			for (int i = 0; i < withdrawalList.size(); i++) {
				if (withdrawalList.get(i).getItemCode().equals(discountCode1)) {
					return withdrawalList.get(i);
				}
			}
		}
		return null;
    }

    public Item getDiscountCode2() {
    	return discountCode2;
    }
    
    public void setDiscountCode2(Item discountCode2) {
		Item oldDiscountCode2 = this.discountCode2;
		this.discountCode2 = discountCode2;
		changeSupport.firePropertyChange("discountCode2", oldDiscountCode2, discountCode2);
	}

	// Works the same way as getDiscountID1, but matches discountCode2.
	public Withdrawal getDiscountID2() {
		if (discountCode2 != null) {
			for (int i = 0; i < withdrawalList.size(); i++) {
				if (withdrawalList.get(i).getItemCode().equals(discountCode2)) {
					return withdrawalList.get(i);
				}
			}
		}
		return null;
    }


    // Credit limit minus the customer's balance, or 0 when there is no customer or no limit. For
    // example, a limit of 10000 with a balance of 2500 gives 7500. A balance above the limit gives
    // a negative value.
    public double getCredit() {
    	double credit = 0D;
    	if (customerCode != null && customerCode.getCreditLimit() != null) {
			credit = customerCode.getCreditLimit() - customerCode.getBalance(); 
    	}
    	return credit;
    }

    // Derived from withdrawalNo alone, and 0 when it is null, matching equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        // Two summaries whose numbers are both null compare equal. A null argument, or an object
        // of another type, fails the instanceof test and gives false.
        Withdrawalsummary other = (Withdrawalsummary) object;
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    // Shows the statement number, which may be null.
    @Override
    public String toString() {
        return statementNo;
    }

	@Override
	public Object getPrimarykey() {
		return withdrawalNo;
	}

	// The checks run in a fixed order and the first failure's message is returned. Only when the
	// header passes does the inherited list check run on the lines.
	@Override
	public String getSaveError() {
		
		if (siteCode == null) {
			return msgValueRequired("Site Code");
		} else if (documentDate != null && documentDate.after(new Date())) {
			return msgValueCannotBeLater("DR Date", "Today");
		} else if (approvedDate != null && approvedDate.after(new Date())) {
			return msgValueCannotBeLater("Approved Date", "Today");
		} else {
			return getSaveError(withdrawalList);
		}
	}
	
	// Copies only the customer's EWT flag, through setEwt so the lines recompute. It does nothing
	// when there is no customer.
	private void setDiscountAndEWT() {
		if (customerCode != null) setEwt(customerCode.isEwt());
	}

	// Registers the inherited update listener on this header and then on each line, if the list
	// exists.
	@Override
	public void addUpdateListener() {
		super.addUpdateListener();
		if (withdrawalList != null) {
			for (int i = 0; i < withdrawalList.size(); i++) {
				withdrawalList.get(i).addUpdateListener();
			}
		}
	}
	
	// The discount is the gross amount times discountPercentage, passed through round2. For a
	// customer flagged for special discount, the gross is first divided by 1.12. For example, a
	// gross of 1120 at 0.05 gives about 50 on the special path and about 56 otherwise. The
	// totalAmount event is fired with 0 as its old value.
	public void recomputeDiscount() {
		double totalAmount = 0;
		double amount = 0;
		if (customerCode != null) {
			if (customerCode.isSpecialDiscount()) {
				amount = round2(getGrossAmount() / 1.12 * discountPercentage);
			} else {
				amount = round2(getGrossAmount() * discountPercentage);
			}
		} else {
			amount = round2(getGrossAmount() * discountPercentage);
		}
		setDiscount(amount);
		changeSupport.firePropertyChange("totalAmount", totalAmount, getTotalAmount());
	}
	
   // Pools all paid amounts plus the discount, then fills the lines in list order. Each line is
   // first reset to 0, then fully paid while the pool covers it, and the first line it cannot
   // cover gets the remainder. For example, payments of 150 over lines of 100 and 80 pay 100 and
   // then 50.
   public void reassignPayments() {

		double oldBalance = getBalance();
		
		double balance = 0D;
		double amount = 0D;
		
		for (int i = 0; i < paymentList.size(); i++) {
			amount += paymentList.get(i).getPaidAmount();
		}

		// The discount is an amount, as in getBalance and getTotalAmount: a discount of 50 adds 50
		// to the amount being distributed.
		amount += discount;

		for (int i = 0; i < withdrawalList.size(); i++) {
			withdrawalList.get(i).setPaidAmount(0D);
			if ((amount >= withdrawalList.get(i).getAmount()) && (amount > 0D)) {
				withdrawalList.get(i).setPaidAmount(withdrawalList.get(i).getAmount());
				amount -= withdrawalList.get(i).getAmount();
			} else {
				withdrawalList.get(i).setPaidAmount(amount);
				amount = 0D;
			}
			balance += withdrawalList.get(i).getBalance();
		}
		
		// Money left after every line is covered goes onto the last line. For example, 200 over
		// lines of 100 and 80 leaves 20, so the last line is paid 100, and the running balance is
		// reduced by the same 20.
		if (amount > 0D) {
			Withdrawal withdrawal = withdrawalList.get(withdrawalList.size() - 1);
			withdrawal.setPaidAmount(withdrawal.getPaidAmount() + amount);
			balance -= amount;
		}
		changeSupport.firePropertyChange("balance", oldBalance, balance);
		
    	
    }
    
    // Sums each line's own balance and subtracts the discount, counting null as 0. For example,
    // line balances of 300 and 200 with a discount of 20 give 480.
    public double getBalance() {
    	double amount = 0;
    	double discounted = 0;
    	for(Withdrawal withdrawal : withdrawalList) {
    		amount = amount + withdrawal.getBalance();
    	}
    	
    	if(discount != null){
    		discounted = discount;
    	}
    	return amount - discounted;
    }
    
    // For each line, adds the released quantity and subtracts the received quantity when it is
    // present. For example, released 10 with received 4, plus released 5 with nothing received,
    // gives 11.
    public double getOrderBalance() {
    	double orderBalance = 0D;
    	for (Withdrawal withdrawal : withdrawalList) {
    		orderBalance += withdrawal.getReleasedQuantity();
    		if (withdrawal.getReceivedQuantity() != null) {
    			orderBalance -= withdrawal.getReceivedQuantity();
    		}
    	}
    	return orderBalance;
    }

	// Returns the list held by this entity, not a copy, so changes made through it affect
	// reassignPayments.
	public List<Payment> getPaymentList() {
		return paymentList;
	}

	public void setPaymentList(List<Payment> paymentList) {
		this.paymentList = paymentList;
	}

}
