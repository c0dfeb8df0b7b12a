/*
 * Edits one Item entity in a Swing form, with its scalar properties bound to text fields, lookups
 * and a combo, and two tables showing its supplier rows and recipe rows. The form fields bind
 * through Beans Binding to paths under entityContainer's item, and each table binds to an
 * observable list that mirrors one of the item's child collections. setEntity swaps the item and
 * refills those lists, while the plus and minus buttons edit whichever tab is selected and change
 * the table list and the entity collection together. initComponents reads the base entity manager,
 * so it must be set before initComponents runs. A listener on the item group lookup switches the
 * holding account lookup between two filters.
 */
package panel;

import converter.DoubleConverter;

import editor.DateEditor;
import editor.DoubleEditor;
import editor.ShortEditor;

import entity.Item;
import entity.Itemitem;
import entity.Itemprice;
import entity.Itemsupplier;
import entity.Supplier;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.SupplierDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.AmountRenderer;
import renderer.DateRenderer;

/**
 * Extends BasePanel, from which it inherits the entity manager accessors, addBaseEditableAlways
 * and the statusConverter used by the status combo.
 */
public class ItemPanel extends BasePanel {

    private JTextField barcodeField;
    private JFormattedTextField costField;
    /**
     * Holds the item being edited; every scalar binding in initComponents reads a path of the form
     * item.x from this holder, so the current item lives here and is replaced only through
     * setEntity.
     */
    private EntityContainer entityContainer;
    /**
     * Copied from getBaseEntityManager during initComponents and used there to create the queries,
     * and in plusButtonActionPerformed to create dialogs and find the chosen entity.
     */
    private EntityManager entityManager;
    private BaseLookup holdingAccountField;
    private JTextField itemDescField;
    private BaseLookup itemGroupCodeField;
    private JTextField itemSpecsField;
    /**
     * Table model for the Recipe tab: a separate observable list refilled from the item's itemitem
     * collection by setEntity, so edits through the buttons must change both this list and that
     * collection.
     */
    private List<Itemitem> itemitemList;
    /**
     * The condition 0 = 1 matches no row, so this query only yields an empty result list to wrap
     * as an observable list.
     */
    private Query itemitemQuery;
    private JTable itemitemTable;
    /**
     * Refilled from the item's price collection in setEntity in the same way as the other two
     * lists.
     */
    private List<Itemprice> itempriceList;
    private Query itempriceQuery;
    /**
     * Table model for the Cost tab, mirroring the item's supplier collection in the same way as
     * itemitemList.
     */
    private List<Itemsupplier> itemsupplierList;
    private Query itemsupplierQuery;
    private JTable itemsupplierTable;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JButton minusButton;
    private JTextField packagingField;
    private JButton plusButton;
    private BaseLookup receivingAccountField;
    private JFormattedTextField sellingPriceField;
    private JComboBox statusField;
    /**
     * Tab order carries meaning: Cost is added first at index 0 and Recipe second at index 1, and
     * both button handlers branch on index 1.
     */
    private JTabbedPane tabbedpane;
    private BaseLookup unitOfMeasureField;
    private BindingGroup bindingGroup;

    /** Creates new form ItemPanel */
    public ItemPanel() {
        initComponents();
    }

    /**
     * Sets the entity manager first because initComponents reads it to build the queries; then
     * registers inputs with addBaseEditableAlways. Each field and both buttons registered here
     * start disabled in initComponents; the recipe table is registered too, the supplier table is
     * not.
     */
    public ItemPanel(EntityManager entityManager) {
        // Must come before initComponents, which calls getBaseEntityManager and creates queries
        // with the result outside design time.
        setBaseEntityManager(entityManager);
        initComponents();
        addBaseEditableAlways(itemSpecsField);
        addBaseEditableAlways(itemGroupCodeField);
        addBaseEditableAlways(itemDescField);
        addBaseEditableAlways(packagingField);
        addBaseEditableAlways(barcodeField);
        addBaseEditableAlways(unitOfMeasureField);
        addBaseEditableAlways(costField);
        addBaseEditableAlways(sellingPriceField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(receivingAccountField);
        addBaseEditableAlways(holdingAccountField);

        addBaseEditableAlways(plusButton);
        addBaseEditableAlways(minusButton);
        addBaseEditableAlways(itemitemTable);


        // finished goods take their holding account from the inventory accounts
        itemGroupCodeField.addPropertyChangeListener(
                new PropertyChangeListener() {

                    // Runs for any property change on the lookup but acts only on "entity" when
                    // the item and its group are present, and it reads the group through the
                    // container's item rather than from the event's new value.
                    public void propertyChange(PropertyChangeEvent pce) {
                        if (pce.getPropertyName().equals("entity") &&
                            entityContainer.getItem() != null &&
                            entityContainer.getItem().getItemGroupCode() != null) {
                            String group = entityContainer.getItem().
                            getItemGroupCode().getCategoryCode().getCategoryCode();
                            // For example, a group whose category's category code is "FG" sets the
                            // filter to " AND Inventory = 1 ", and any other code sets " AND
                            // Holding = 1 "; with no item or no group the filter keeps its
                            // previous value.
                            if (group.equals("FG")) {
                                holdingAccountField.setFilter(" AND Inventory = 1 ");
                            } else {
                                holdingAccountField.setFilter(" AND Holding = 1 ");
                            }
                                
                        }

                    }
                });

    }

    
    /**
     * Returns the container's current item, which is null after setEntity(null).
     */
    public Object getEntity() {
        return entityContainer.getItem();
    }

    
    
    /**
     * Casts the argument to Item, so a non-Item argument throws ClassCastException; null clears
     * the item and leaves all three lists empty. Each list is cleared and then refilled with the
     * new item's collection, so the tables show only the new item's rows.
     */
    public void setEntity(Object entity) {
        entityContainer.setItem((Item)entity);

        // Clearing first keeps the previous item's rows from staying in the table; the observable
        // list reports both the clear and the addAll to its table binding.
        itemitemList.clear();
        if (entity != null)
            itemitemList.addAll(entityContainer.getItem().getItemitemList());

        itemsupplierList.clear();
        if (entity != null)
            itemsupplierList.addAll(entityContainer.getItem().getItemSupplierList());

        itempriceList.clear();
        if (entity != null)
            itempriceList.addAll(entityContainer.getItem().getItempriceList());

    }


    /**
     * Exposes the same lookup whose "entity" changes drive the holding account filter set up in
     * the constructor.
     */
    public BaseLookup getItemGroupCodeField() {
        return itemGroupCodeField;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Collects every binding made below so they can be bound together by the final bind call.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        // Reads the entity manager set by the constructor; the queries below are created from it.
        entityManager = getBaseEntityManager();
        // In a GUI builder at design time no query is created and the lists become empty immutable
        // lists; at run time each list wraps an empty query result.
        itemitemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemitem i WHERE 0 = 1");
        // Wrapping in an observable list is what lets the table bindings see later add and remove
        // calls.
        itemitemList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(itemitemQuery.getResultList());
        itempriceQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemprice i WHERE 0 = 1");
        itempriceList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(itempriceQuery.getResultList());
        itemsupplierQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemsupplier i WHERE 0 = 1");
        itemsupplierList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(itemsupplierQuery.getResultList());
        itemDescField = new JTextField();
        itemSpecsField = new JTextField();
        statusField = new JComboBox();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        itemGroupCodeField = new BaseLookup();
        jLabel2 = new JLabel();
        plusButton = new JButton();
        minusButton = new JButton();
        sellingPriceField = new JFormattedTextField();
        jLabel5 = new JLabel();
        unitOfMeasureField = new BaseLookup();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        packagingField = new JTextField();
        barcodeField = new JTextField();
        jLabel9 = new JLabel();
        receivingAccountField = new BaseLookup();
        jLabel10 = new JLabel();
        holdingAccountField = new BaseLookup();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        costField = new JFormattedTextField();
        tabbedpane = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        itemsupplierTable = new JTable();
        jScrollPane1 = new JScrollPane();
        itemitemTable = new JTable();

        itemDescField.setEnabled(false);
        itemDescField.setName("itemDescField"); // NOI18N
        // READ_WRITE copies typed text back to item.itemDesc; a null description and an unreadable
        // path, such as when there is no item, both show as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemDesc}"), itemDescField, BeanProperty.create("text"), "itemDescFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        itemDescField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemDescFieldActionPerformed(evt);
            }
        });

        itemSpecsField.setEnabled(false);
        itemSpecsField.setName("itemSpecsField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemSpecs}"), itemSpecsField, BeanProperty.create("text"), "itemSpecsFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The same statusConverter supplies the combo entries and converts between item.status and
        // the selected entry, so the two stay consistent.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem"); // NOI18N
        // A null or unreadable status leaves the combo with no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Specs:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel3.setText("Description:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        itemGroupCodeField.setEnabled(false);
        // This filter fragment is passed to the lookup and excludes the group codes listed in it.
        itemGroupCodeField.setFilter("AND ItemGroupCode NOT IN ('BREADS', 'CAKES')");
        itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N
        // Binds the lookup's "entity" property, the same property the constructor's listener
        // watches for the holding account filter.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("entity"), "itemGroupCodeFieldEntity"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Item Group:");
        jLabel2.setName("jLabel2"); // NOI18N

        plusButton.setText("+");
        plusButton.setEnabled(false);
        plusButton.setName("plusButton"); // NOI18N

        plusButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                plusButtonActionPerformed(evt);
            }
        });

        minusButton.setText("-");
        minusButton.setEnabled(false);
        minusButton.setName("minusButton"); // NOI18N

        minusButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                minusButtonActionPerformed(evt);
            }
        });

        // The pattern shows two decimals with grouping, for example 1234.5 displays as 1,234.50;
        // DoubleConverter sits between the field value and item.sellingPrice.
        sellingPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        sellingPriceField.setEnabled(false);
        sellingPriceField.setName("sellingPriceField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.sellingPrice}"), sellingPriceField, BeanProperty.create("value"), "sellingPriceFieldValue"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter sits between the formatter's value and item.sellingPrice in both
        // directions.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel5.setText("Price:");
        jLabel5.setName("jLabel5"); // NOI18N

        unitOfMeasureField.setEnabled(false);
        // An empty filter adds no condition to the unit lookup.
        unitOfMeasureField.setFilter("");
        unitOfMeasureField.setLookupType(BaseLookup.LookupType.Unitofmeasure);
        unitOfMeasureField.setName("unitOfMeasureField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.useUnit}"), unitOfMeasureField, BeanProperty.create("entity"), "unitOfMeasureFieldEntity"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Unit:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel8.setText("Packaging:");
        jLabel8.setName("jLabel8"); // NOI18N

        packagingField.setEnabled(false);
        packagingField.setName("packagingField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.packaging}"), packagingField, BeanProperty.create("text")); // NOI18N
        bindingGroup.addBinding(binding);

        barcodeField.setEnabled(false);
        barcodeField.setName("barcodeField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.barcode}"), barcodeField, BeanProperty.create("text"), "barcodeFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel9.setText("Barcode:");
        jLabel9.setName("jLabel9"); // NOI18N

        receivingAccountField.setEnabled(false);
        receivingAccountField.setFilter("");
        receivingAccountField.setLookupType(BaseLookup.LookupType.AccountType);
        receivingAccountField.setName("receivingAccountField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.receivingAccount}"), receivingAccountField, BeanProperty.create("entity"), "receivingAccountFieldEntitiy"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("Receving Account:");
        jLabel10.setName("jLabel10"); // NOI18N

        holdingAccountField.setEnabled(false);
        // The starting filter matches the listener's non-"FG" branch, so holding accounts are
        // limited this way until a group is chosen.
        holdingAccountField.setFilter("AND Holding = 1");
        holdingAccountField.setLookupType(BaseLookup.LookupType.AccountType);
        holdingAccountField.setName("holdingAccountField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.holdingAccount}"), holdingAccountField, BeanProperty.create("entity"), "holdingAccountFieldEntity"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Holding Account:");
        jLabel11.setName("jLabel11"); // NOI18N

        jLabel12.setText("Cost:");
        jLabel12.setName("jLabel12"); // NOI18N

        // Same pattern and converter as the price field, bound to item.cost.
        costField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        costField.setEnabled(false);
        costField.setName("costField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.cost}"), costField, BeanProperty.create("value"), "costFieldValue"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        tabbedpane.setName("tabbedpane"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        itemsupplierTable.setName("itemsupplierTable"); // NOI18N

        // The supplier table edits the Itemsupplier objects in itemsupplierList directly; its four
        // columns follow the order added here, which the column indices below depend on.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemsupplierList, itemsupplierTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(Supplier.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${costDate}"));
        columnBinding.setColumnName("Cost Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${cost}"));
        columnBinding.setColumnName("Cost");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${brand}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(itemsupplierTable);
        // The count check guards the index lookups; index 1 is Cost Date and index 2 is Cost, so
        // reordering the column bindings requires changing these indices.
        if (itemsupplierTable.getColumnModel().getColumnCount() > 0) {
            itemsupplierTable.getColumnModel().getColumn(1).setCellEditor(new DateEditor());
            itemsupplierTable.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
            itemsupplierTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            itemsupplierTable.getColumnModel().getColumn(2).setCellRenderer(new AmountRenderer());
        }

        // Added first, so the Cost tab is index 0 and the button handlers treat it as the
        // non-recipe case.
        tabbedpane.addTab("Cost", jScrollPane2);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        itemitemTable.setName("itemitemTable"); // NOI18N

        // Recipe rows show item2, the component item. Only Seq and Quantity can be edited; the
        // other columns are derived from item2.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemitemList, itemitemTable, "itemitemTableElements");
        // Seq is editable and uses the ShortEditor set on column 0 below.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("Seq");
        columnBinding.setColumnClass(Short.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${item2.itemSpecs}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${item2}"));
        columnBinding.setColumnName("Item Description");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${item2.packaging}"));
        columnBinding.setColumnName("Packaging");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${item2.buyUnit.unitOfMeasureDesc}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // A null or unreadable cell path, such as a row whose item2 has no buy unit, shows as
        // null.
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(itemitemTable);
        // Indices 0 to 5 follow the six column bindings above: Seq at 0 and Quantity at 4 get
        // editors, the rest only widths or resizing.
        if (itemitemTable.getColumnModel().getColumnCount() > 0) {
            itemitemTable.getColumnModel().getColumn(0).setPreferredWidth(50);
            itemitemTable.getColumnModel().getColumn(0).setCellEditor(new ShortEditor("#"));
            itemitemTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            itemitemTable.getColumnModel().getColumn(2).setPreferredWidth(300);
            itemitemTable.getColumnModel().getColumn(3).setResizable(false);
            itemitemTable.getColumnModel().getColumn(4).setPreferredWidth(50);
            itemitemTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
            itemitemTable.getColumnModel().getColumn(5).setPreferredWidth(50);
        }

        // Added second, so the Recipe tab is index 1, the index both button handlers test.
        tabbedpane.addTab("Recipe", jScrollPane1);

        // Lays out the fields as label and field pairs in two columns, with the buttons stacked to
        // the left of the tabbed pane.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(9, 9, 9)
                        .addComponent(jLabel11)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(holdingAccountField, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
                        .addGap(310, 310, 310))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(plusButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(minusButton, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addComponent(tabbedpane))
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(48, 48, 48)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel9)
                                            .addComponent(jLabel5)))
                                    .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(receivingAccountField, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
                                        .addGap(298, 298, 298))
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addComponent(barcodeField, GroupLayout.Alignment.LEADING)
                                            .addComponent(sellingPriceField)
                                            .addComponent(itemDescField)
                                            .addComponent(itemSpecsField, GroupLayout.Alignment.LEADING))
                                        .addGap(6, 6, 6)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel12, GroupLayout.Alignment.TRAILING))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(unitOfMeasureField, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                                            .addComponent(packagingField, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                                            .addComponent(statusField, 0, 212, Short.MAX_VALUE)
                                            .addComponent(costField))))))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(itemDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(packagingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(itemSpecsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(unitOfMeasureField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel7)
                        .addComponent(barcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel12)
                        .addComponent(costField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(receivingAccountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(holdingAccountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 42, Short.MAX_VALUE)
                        .addComponent(plusButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(minusButton))
                    .addComponent(tabbedpane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Linking vertical sizes keeps each label the same height as its field.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemDescField, jLabel3});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemSpecsField, jLabel4});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemGroupCodeField, jLabel2});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel5, jLabel6, sellingPriceField, statusField});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel7, unitOfMeasureField});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel8, packagingField});

        // Connects all scalar bindings to the container; until this call the fields do not follow
        // the item.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds a row to the selected tab: on Recipe it asks for a component item, otherwise for a
     * supplier. Closing a dialog without a choice leaves its primary key null, and nothing is
     * added.
     */
    private void plusButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_plusButtonActionPerformed
        if (tabbedpane.getSelectedIndex() == 1) {
            ItemDialog dialog = new ItemDialog(null, null, entityManager);
            dialog.loadData();
            dialog.setVisible(true);
            if (dialog.getPrimaryKey() != null) {
                // Loads the chosen item by the key returned from the dialog.
                Item item = entityManager.find(Item.class, dialog.getPrimaryKey());
                Itemitem itemitem = new Itemitem();
                // item1 is the item being edited and item2 the chosen component, the item the
                // recipe columns display.
                itemitem.setItem1(entityContainer.getItem());
                itemitem.setItem2(item);
                //add first the detail to the list.
                itemitemList.add(itemitem);
                //set seq no., one after the highest in use, as removals leave gaps.
                short seq = 0;
                // Takes the highest seq in use; for example seqs 1, 2 and 5 give 5 and the new row
                // gets 6, and an empty list gives 1. The new row is already in the list and is
                // skipped while its seq is null. A highest seq of 32767 wraps to -32768 in the
                // short cast.
                for (Itemitem row : itemitemList) {
                    if (row.getSeq() != null && row.getSeq() > seq) seq = row.getSeq();
                }
                itemitem.setSeq((short) (seq + 1));
                //then add the detail to the entity
                entityContainer.getItem().getItemitemList().add(itemitem);
                System.out.print(item.getItemGroupCode().getCategoryCode().getCategoryCode());
            }
        } else {
            // Runs for the Cost tab and for any tab other than index 1.
            SupplierDialog dialog = new SupplierDialog(null, null, entityManager);
            dialog.loadData();
            dialog.setVisible(true);
            if (dialog.getPrimaryKey() != null) {
                Supplier supplier = entityManager.find(Supplier.class, dialog.getPrimaryKey());
                Itemsupplier itemsupplier = new Itemsupplier();
                itemsupplier.setSupplierCode(supplier);
                itemsupplier.setItemCode(entityContainer.getItem());
                // Stamps the cost date with the current time; cost and brand are left for editing
                // in the table.
                itemsupplier.setCostDate(new java.util.Date());
                itemsupplierList.add(itemsupplier);
                // As with recipe rows, the new row goes into both the table list and the item's
                // supplier collection.
                entityContainer.getItem().getItemSupplierList().add(itemsupplier);
            }

        }
    }//GEN-LAST:event_plusButtonActionPerformed

    /**
     * Removes the selected row of the selected tab from the table list, then from the item's
     * collection, then through the entity manager; with no selected row it does nothing.
     */
    private void minusButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_minusButtonActionPerformed
        if (tabbedpane.getSelectedIndex() == 1) {
            if (itemitemTable.getSelectedRow() != -1) {
                // The row object is taken before removal because the view index no longer points
                // to it afterwards; convertRowIndexToModel maps a sorted view row to its list
                // position.
                Itemitem itemitem = itemitemList.get(itemitemTable.convertRowIndexToModel(itemitemTable.getSelectedRow())); //remove first from the list
                itemitemList.remove(itemitem);
                //then remove from the entity list
                entityContainer.getItem().getItemitemList().remove(itemitem);
                //then the detail itself
                this.getBaseEntityManager().remove(itemitem);
            }
        } else {
            if (itemsupplierTable.getSelectedRow() != -1) {
                // Same order as the recipe branch: read the row, drop it from the list, the item's
                // collection and the entity manager.
                Itemsupplier itemsupplier = itemsupplierList.get(itemsupplierTable.convertRowIndexToModel(itemsupplierTable.getSelectedRow())); //remove first from the list
                itemsupplierList.remove(itemsupplier);
                //then remove from the entity list
                entityContainer.getItem().getItemSupplierList().remove(itemsupplier);
                //then the detail itself
                this.getBaseEntityManager().remove(itemsupplier);
            }


        }
    }//GEN-LAST:event_minusButtonActionPerformed

    private void itemDescFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemDescFieldActionPerformed
    }//GEN-LAST:event_itemDescFieldActionPerformed

    public void setHoldingFieldFilter() {
    }

    
}
