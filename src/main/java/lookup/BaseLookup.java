/*
 * Shows an entity's text in a non-editable field and lets the user replace the entity through a
 * modal lookup dialog. The button opens a shared EntityManager when none exists yet, builds the
 * dialog for lookupType with the stored filter, loads its rows and shows it. After the dialog
 * closes, the chosen key is turned back into an entity with find and stored through setEntity,
 * which updates the text and fires the entity property change. lookupType must be set before the
 * button is pressed.
 */
package lookup;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

/**
 * Read-only field showing an entity, with a button that opens the lookup dialog of its type. The
 * chosen row becomes the entity, a bound property named "entity".
 */
@SuppressWarnings("serial")
public class BaseLookup extends javax.swing.JPanel {

    /**
     * Each constant needs a case in the switch of lookupButtonActionPerformed; the switch
     * expression does not compile without all of them.
     */
    public enum LookupType { AccountType, Item, Itemgroup, Site, Supplier, Unitofmeasure, User, Vehicle }

    // no EntityManager is handed to a lookup field, so they share one of their own
    private static EntityManager entityManager;
    private LookupType lookupType;
    private String filter;
    private Object entity;

    public BaseLookup() {
        initComponents();
    }

    private void initComponents() {

        textField = new javax.swing.JTextField();
        lookupButton = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        textField.setEditable(false);
        textField.setColumns(10);
        add(textField, java.awt.BorderLayout.CENTER);

        lookupButton.setText("...");
        lookupButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
        lookupButton.addActionListener(this::lookupButtonActionPerformed);
        add(lookupButton, java.awt.BorderLayout.EAST);
    }

    private void lookupButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (entityManager == null) {
            // Created on the first press of any lookup field and reused by all of them afterwards.
            entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        }
        // A null lookupType makes this switch throw NullPointerException.
        LookupDialog dialog = switch (lookupType) {
            case AccountType -> new AccountTypeDialog(null, filter, entityManager);
            case Item -> new ItemDialog(null, filter, entityManager);
            case Itemgroup -> new ItemgroupDialog(null, filter, entityManager);
            case Site -> new SiteDialog(null, filter, entityManager);
            case Supplier -> new SupplierDialog(null, filter, entityManager);
            case Unitofmeasure -> new UnitofmeasureDialog(null, filter, entityManager);
            case User -> new UserDialog(null, filter, entityManager);
            case Vehicle -> new VehicleDialog(null, filter, entityManager);
        };
        dialog.setLocationRelativeTo(this);
        // Rows load before setVisible, which blocks while the modal dialog is open.
        dialog.loadData();
        dialog.setVisible(true);
        // Cancel leaves the primary key null, so the current entity stays.
        if (dialog.getPrimaryKey() != null) {
            setEntity(entityManager.find(dialog.entityClass, dialog.getPrimaryKey()));
        }
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        Object oldEntity = this.entity;
        this.entity = entity;
        textField.setText(entity == null ? "" : entity.toString());
        // No event is fired when the old and new values are equal and non-null.
        firePropertyChange("entity", oldEntity, entity);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        lookupButton.setEnabled(enabled);
    }

    private javax.swing.JButton lookupButton;
    private javax.swing.JTextField textField;
}
