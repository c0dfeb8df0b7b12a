/*
 * Holds one current selection for each of many entity types as JavaBean properties, so that UI
 * code can share the selections and observe them through a single listener list. Each setter
 * stores the new value and then fires a property change event named after the getter's bean
 * property. Every listener receives events for every property and must tell them apart by property
 * name.
 */
package panel;

import entity.Accounttype;
import entity.Area;
import entity.Bank;
import entity.Cashier;
import entity.Cashiering;
import entity.Category;
import entity.Customer;
import entity.Customeritem;
import entity.Department;
import entity.Discount;
import entity.Employee;
import entity.Item;
import entity.Itemgroup;
import entity.Itemsupplier;
import entity.Location;
import entity.Payrollhours;
import entity.Receiving;
import entity.Salesman;
import entity.Section;
import entity.Series;
import entity.Shipper;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Transactiontype;
import entity.Transfer;
import entity.Transfersummary;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Vehicle;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

 public class EntityContainer {
    /**
     * The container itself is the event source. The field is final so that registered listeners
     * are never lost.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * All selections start as null, so the first set of a non-null value fires an event whose old
     * value is null.
     */
    private Accounttype accountType;
    private Area area;
    private Bank bank;
    private Cashier cashier;
    private Cashiering cashiering;
    private Category category;
    private Customer customer;
    private Customeritem customeritem;
    private Department department;
    private Discount discount;
    private Employee employee;
    private Item item;
    private Itemgroup itemgroup;
    private Itemsupplier itemsupplier;
    private Location location;
    private Payrollhours payrollhours;
    private Receiving receiving;
    private Salesman salesman;
    private Section section;
    private Series series;
    private Shipper shipper;
    private Site site;
    private Supplier supplier;
    private Unitofmeasure unitofmeasure;
    private User user;
    private Usergroup usergroup;
    private Terms terms;
    private Transactiontype transactiontype;
    private Vehicle vehicle;
    private Withdrawal withdrawal;
    private Withdrawalsummary withdrawalsummary;
    private Transfersummary transfersummary;
    private Transfer transfer;

    public Accounttype getAccountType() {
        return accountType;
    }

    /**
     * The event name is "accountType", following the getter and not the field's spelling, so
     * listeners that filter by name must use exactly that string.
     */
    public void setAccountType(Accounttype value) {
        Accounttype oldValue = accountType;
        accountType = value;
        // The assignment comes before the fire, so a listener that calls the getter during the
        // event already sees the new value.
        changeSupport.firePropertyChange("accountType", oldValue, value);
    }

    public Area getArea() {
        return area;
    }

    /**
     * PropertyChangeSupport fires nothing when the old and new values are equal and non-null.
     * Setting the same Area twice fires only once, and setting null over null fires nothing.
     */
    public void setArea(Area value) {
        Area oldValue = area;
        area = value;
        changeSupport.firePropertyChange("area", oldValue, value);
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank value) {
        Bank oldValue = bank;
        bank = value;
        changeSupport.firePropertyChange("bank", oldValue, value);
    }

    public Cashier getCashier() {
        return cashier;
    }

    public void setCashier(Cashier value) {
        Cashier oldValue = cashier;
        cashier = value;
        changeSupport.firePropertyChange("cashier", oldValue, value);
    }

    public Cashiering getCashiering() {
        return cashiering;
    }

    /**
     * Cashiering is a separate property from cashier, and setting one never changes or fires for
     * the other.
     */
    public void setCashiering(Cashiering value) {
        Cashiering oldValue = cashiering;
        cashiering = value;
        changeSupport.firePropertyChange("cashiering", oldValue, value);
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category value) {
        Category oldValue = category;
        category = value;
        changeSupport.firePropertyChange("category", oldValue, value);
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Passing null clears the selection and fires with null as the new value, provided a customer
     * was set before.
     */
    public void setCustomer(Customer value) {
        Customer oldValue = customer;
        customer = value;
        changeSupport.firePropertyChange("customer", oldValue, value);
    }

    public Customeritem getCustomeritem() {
        return customeritem;
    }

    public void setCustomeritem(Customeritem value) {
        Customeritem oldValue = customeritem;
        customeritem = value;
        changeSupport.firePropertyChange("customeritem", oldValue, value);
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department value) {
        Department oldValue = department;
        department = value;
        changeSupport.firePropertyChange("department", oldValue, value);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location value) {
        Location oldValue = location;
        location = value;
        changeSupport.firePropertyChange("location", oldValue, value);
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section value) {
        Section oldValue = section;
        section = value;
        changeSupport.firePropertyChange("section", oldValue, value);
    }
    
    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount value) {
        Discount oldValue = discount;
        discount = value;
        changeSupport.firePropertyChange("discount", oldValue, value);
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee value) {
        Employee oldValue = employee;
        employee = value;
        changeSupport.firePropertyChange("employee", oldValue, value);
    }

    public Item getItem() {
        return item;
    }

    /**
     * Setting the same Item instance again fires nothing, because it equals itself. A listener
     * therefore does not hear about changes made inside an item already held here.
     */
    public void setItem(Item value) {
        Item oldValue = item;
        item = value;
        changeSupport.firePropertyChange("item", oldValue, value);
    }
    
    public Itemgroup getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(Itemgroup value) {
        Itemgroup oldValue = itemgroup;
        itemgroup = value;
        changeSupport.firePropertyChange("itemgroup", oldValue, value);
    }

    public Itemsupplier getItemSupplier() {
        return itemsupplier;
    }

    /**
     * The event is named "itemSupplier" with a capital S even though the field is itemsupplier,
     * which matches getItemSupplier.
     */
    public void setItemSupplier(Itemsupplier value) {
        Itemsupplier oldValue = itemsupplier;
        itemsupplier = value;
        changeSupport.firePropertyChange("itemSupplier", oldValue, value);
    }

    public Payrollhours getPayrollhours() {
        return payrollhours;
    }

    public void setPayrollhours(Payrollhours value) {
        Payrollhours oldValue = payrollhours;
        payrollhours = value;
        changeSupport.firePropertyChange("payrollhours", oldValue, value);
    }

    public Receiving getReceiving() {
        return receiving;
    }

    public void setReceiving(Receiving value) {
        Receiving oldValue = receiving;
        receiving = value;
        changeSupport.firePropertyChange("receiving", oldValue, value);
    }

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman value) {
        Salesman oldValue = salesman;
        salesman = value;
        changeSupport.firePropertyChange("salesman", oldValue, value);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series value) {
        Series oldValue = series;
        series = value;
        changeSupport.firePropertyChange("series", oldValue, value);
    }

    public Shipper getShipper() {
        return shipper;
    }

    public void setShipper(Shipper value) {
        Shipper oldValue = shipper;
        shipper = value;
        changeSupport.firePropertyChange("shipper", oldValue, value);
    }

    public Site getSite() {
        return site;
    }

    /**
     * Listeners that track the site receive the previous Site as the old value, so they can
     * compare it with the new one.
     */
    public void setSite(Site value) {
        Site oldValue = site;
        site = value;
        changeSupport.firePropertyChange("site", oldValue, value);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier value) {
        Supplier oldValue = supplier;
        supplier = value;
        changeSupport.firePropertyChange("supplier", oldValue, value);
    }

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure value) {
        Unitofmeasure oldValue = unitofmeasure;
        unitofmeasure = value;
        changeSupport.firePropertyChange("unitofmeasure", oldValue, value);
    }

    public User getUser() {
        return user;
    }

    /**
     * No validation is done, so any User or null is accepted and broadcast.
     */
    public void setUser(User value) {
        User oldValue = user;
        user = value;
        changeSupport.firePropertyChange("user", oldValue, value);
    }
    
    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle value) {
        Vehicle oldValue = vehicle;
        vehicle = value;
        changeSupport.firePropertyChange("vehicle", oldValue, value);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup value) {
        Usergroup oldValue = usergroup;
        usergroup = value;
        changeSupport.firePropertyChange("usergroup", oldValue, value);
    }

    public Terms getTerms() {
        return terms;
    }

    public void setTerms(Terms value) {
        Terms oldValue = terms;
        terms = value;
        changeSupport.firePropertyChange("terms", oldValue, value);
    }

    public Transactiontype getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(Transactiontype value) {
        Transactiontype oldValue = transactiontype;
        transactiontype = value;
        changeSupport.firePropertyChange("transactiontype", oldValue, value);
    }

    public Withdrawal getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(Withdrawal value) {
        Withdrawal oldValue = withdrawal;
        withdrawal = value;
        changeSupport.firePropertyChange("withdrawal", oldValue, value);
    }

    public Withdrawalsummary getWithdrawalsummary() {
        return withdrawalsummary;
    }

    /**
     * The summary and its Withdrawal line are independent properties. Callers that need them
     * consistent must set both, and listeners see two separate events.
     */
    public void setWithdrawalsummary(Withdrawalsummary value) {
        Withdrawalsummary oldValue = withdrawalsummary;
        withdrawalsummary = value;
        changeSupport.firePropertyChange("withdrawalsummary", oldValue, value);
    }

    public Transfersummary getTransfersummary() {
        return transfersummary;
    }

    /**
     * Changes fire as the property "transfersummary", which is distinct from the "transfer"
     * property below.
     */
    public void setTransfersummary(Transfersummary value) {
        Transfersummary oldValue = transfersummary;
        transfersummary = value;
        changeSupport.firePropertyChange("transfersummary", oldValue, value);
    }

    public Transfer getTransfer() {
        return transfer;
    }

    /**
     * The last setter keeps the same pattern: store the value first, then fire with the old value
     * and the new one.
     */
    public void setTransfer(Transfer value) {
        Transfer oldValue = transfer;
        transfer = value;
        changeSupport.firePropertyChange("transfer", oldValue, value);
    }

    /**
     * The listener hears every property of this container. Adding the same listener twice makes it
     * receive each event twice, and a null listener is ignored.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener. Removing a listener that was never added, or null,
     * does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
