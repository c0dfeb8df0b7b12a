/*
 * Builds a maintenance window for one entity class and one editing panel: a read-only Code and
 * Description table bound to an observable list, the panel beside it and a row of action buttons.
 * The constructor creates the widgets and hands each of them to BaseTransaction, whose handlers do
 * the loading, transactions and saving, and then sets the NORMAL state. A selection change passes
 * the selected entity to the panel, and every state change tells the panel whether it may edit and
 * whether the key may be edited. Adding can first ask for the new record's key in an input dialog.
 */
package form.transaction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.BasePanel;

/**
 * Maintenance window of one entity class: its records listed on the left, the panel that edits the
 * selected one on the right, and Load, Add, Edit, Save, Cancel and Delete.
 */
public class Maintenance extends BaseTransaction {

    /**
     * Editing panel shown beside the list; it receives the selected entity and the two editable
     * flags.
     */
    private final BasePanel panel;
    private final String keyProperty;
    /**
     * These buttons are this class's own fields, separate from the private ones of
     * BaseTransaction, which receives them through the setBase methods.
     */
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton filterButton;
    private JScrollPane jScrollPane1;
    /**
     * Observable list that BaseTransaction uses as baseList; the table binding follows its
     * additions, removals and replacements.
     */
    private List<Object> list;
    private JTable listTable;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /**
     * keyProperty names the key that the user types when adding, for a panel that has no field for
     * it (null when the panel edits the key itself); descProperty is the list's Description column.
     */
    public Maintenance(Class entityClass, BasePanel panel, EntityManager entityManager, String keyProperty, String descProperty) {
        this.panel = panel;
        this.keyProperty = keyProperty;
        // Must run first, because the setBase calls below pass on the widgets and the list that it
        // creates.
        initComponents(descProperty);
        setBaseFilterButton(filterButton);
        setBaseTable(listTable);
        setBaseList(list);
        setBaseClass(entityClass);
        // Also switches the given EntityManager to commit-time flushing for every user of it.
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        // Runs last because setFormState uses the table and every button; it also passes false,
        // false to the panel.
        setFormState(FormState.NORMAL);
    }

    private void initComponents(String descProperty) {
        bindingGroup = new BindingGroup();

        list = ObservableCollections.observableList(new ArrayList<Object>());
        jScrollPane1 = new JScrollPane();
        listTable = new JTable();
        filterButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Single selection keeps the Edit, Delete, Save and Cancel handlers on one record.
        listTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // READ copies from the list to the table only; the table never writes back to the
        // entities.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, list, listTable);
        // Code reads each entity's primarykey property through EL; both columns are read-only, so
        // edits go through the panel.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${primarykey}"));
        columnBinding.setColumnName("Code");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(BeanProperty.create(descProperty));
        columnBinding.setColumnName("Description");
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jScrollPane1.setViewportView(listTable);

        filterButton.setText("Load");
        addButton.setText("Add");
        editButton.setText("Edit");
        saveButton.setText("Save");
        cancelButton.setText("Cancel");
        deleteButton.setText("Delete");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the list keeps a fixed width of 300 while the panel and the button row,
        // right-aligned under it, take the rest.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)))
                .addContainerGap())
        );
        // Vertically the list fills the height with a preferred 400, and the panel stretches above
        // the button row, whose buttons share a baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(filterButton)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton)
                            .addComponent(deleteButton))))
                .addContainerGap())
        );

        // Bound after the table binding is added to the group, which starts the table's
        // observation of the list.
        bindingGroup.bind();

        pack();
    }

    @Override
    protected void rowSelectionChanged() {
        // Passes null when the selection is cleared, for example after Cancel removes a new
        // record.
        panel.setEntity(fetchEntityFromList());
    }

    // Asks for the key of the new record where the panel has no field for it.
    @Override
    protected Object performAdd(ActionEvent evt) {
        String key = null;
        if (keyProperty != null) {
            // The prompt is the window title followed by Code, e.g. Item Code for a window titled
            // Item.
            key = JOptionPane.showInputDialog(this, baseTitle + " Code");
            // Cancelling or entering nothing returns null before super.performAdd, so no
            // transaction begins and no row is added.
            if (key == null || key.isEmpty()) {
                return null;
            }
        }
        Object entity = super.performAdd(evt);
        if (key != null) {
            // Example: with input A01, the property named by keyProperty on the new, already
            // selected entity becomes A01.
            BeanProperty.create(keyProperty).setValue(entity, key);
        }
        return entity;
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        // The first flag is true in ADD and EDIT, the second only in ADD: EDIT gives true, false
        // and NORMAL gives false, false.
        panel.setEditable(formState != FormState.NORMAL, formState == FormState.ADD);
    }
}
