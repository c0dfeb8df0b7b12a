/*
 * Drives a record-editing window through three states: in NORMAL the table, Load, Add, Edit and
 * Delete are enabled, and in ADD or EDIT only Save, Cancel and the registered input components
 * are. A subclass hands over its widgets, list, entity class, EntityManager and binding group
 * through the setBase methods, and each button setter wires that button to its handler. The table
 * and all six buttons must be set before setFormState runs. Add and Edit begin a transaction on
 * the form's EntityManager, Save commits it and Cancel rolls it back, while Delete begins and ends
 * its own. The base table's selected row decides which list entry every handler works on.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import entity.BaseEntity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.PercentageRenderer;
import renderer.QuantityRenderer;
import renderer.StatusRenderer;

// Base of the entry forms: a list of records of one entity class in a table, and the buttons that
// load, add, edit, save, cancel and delete them inside a transaction of the form's EntityManager.
public class BaseTransaction extends JFrame {

    /**
     * NORMAL is for browsing; ADD holds a new unsaved entity and EDIT a reloaded existing one,
     * both inside an open transaction.
     */
    public enum FormState {

        NORMAL, ADD, EDIT
    }
    /**
     * Read by save and cancel to choose between persist and merge, and between removing and
     * reloading the row.
     */
    protected FormState formState = FormState.NORMAL;
    protected String baseTitle;
    /**
     * Pattern given to each date chooser passed to setFieldProperties.
     */
    protected String dateFormat = DateRenderer.DATE_FORMAT;
    /**
     * Shared renderers that a subclass can install on the columns of its own tables.
     */
    protected TableCellRenderer dateRenderer = new DateRenderer();
    protected TableCellRenderer statusRenderer = new StatusRenderer();
    protected TableCellRenderer quantityRenderer = new QuantityRenderer();
    protected TableCellRenderer amountRenderer = new AmountRenderer();
    protected TableCellRenderer percentageRenderer = new PercentageRenderer();
    private JButton filterButton, addButton, saveButton, deleteButton, cancelButton, editButton;
    private JTable baseTable;
    private List baseList;
    private Class baseClass;
    private EntityManager baseEntityManager;
    private BindingGroup baseBindingGroup;
    /**
     * Components that setFormState switches; both lists are applied in full on every state change.
     */
    private final List<Component> editableAlways = new ArrayList<>();
    private final List<Component> editableOnAdd = new ArrayList<>();

    // The window title is the form's baseTitle, which names its rights.
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        baseTitle = title;
    }

    public void setBaseFilterButton(JButton button) {
        filterButton = button;
        button.addActionListener(e -> performFilter(e));
    }

    public void setBaseTable(JTable table) {
        baseTable = table;
        // Only settled selections are reported, so rowSelectionChanged runs once per change rather
        // than on every drag step.
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                rowSelectionChanged();
            }
        });
    }

    public void setBaseList(List list) {
        baseList = list;
    }

    public void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    // Unsaved lines (new ones reachable from managed records) must not be flushed by the queries run before Save.
    public void setBaseEntityManager(EntityManager entityManager) {
        baseEntityManager = entityManager;
        entityManager.setFlushMode(FlushModeType.COMMIT);
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    public void setBaseBindingGroup(BindingGroup bindingGroup) {
        baseBindingGroup = bindingGroup;
    }

    public void setBaseAddButton(JButton button) {
        addButton = button;
        button.addActionListener(e -> performAdd(e));
    }

    public void setBaseSaveButton(JButton button) {
        saveButton = button;
        // Disabled at first to match the NORMAL state the form starts in.
        button.setEnabled(false);
        button.addActionListener(e -> save());
    }

    public void setBaseDeleteButton(JButton button) {
        deleteButton = button;
        button.addActionListener(e -> performDelete(e));
    }

    public void setBaseCancelButton(JButton button) {
        cancelButton = button;
        button.setEnabled(false);
        button.addActionListener(e -> cancel());
    }

    public void setBaseEditButton(JButton button) {
        editButton = button;
        button.addActionListener(e -> performEdit(e));
    }

    // Enabled while adding or editing.
    public void addBaseEditableAlways(Component component) {
        editableAlways.add(component);
        // Set from the current state so that a component registered after a state change still
        // matches it.
        component.setEnabled(formState != FormState.NORMAL);
    }

    // Enabled only while adding.
    public void addBaseEditableOnAdd(Component component) {
        editableOnAdd.add(component);
        component.setEnabled(formState == FormState.ADD);
    }

    public void setFieldProperties(JDateChooser field) {
        field.setDateFormatString(dateFormat);
    }

    // Selects the row of the given model index and scrolls to it.
    public void selectRow(JTable table, int row) {
        // A row outside the model, such as -1 or the list size, leaves the selection as it is.
        if (row >= 0 && row < table.getModel().getRowCount()) {
            // The table may be sorted, so the model index is turned into its view position before
            // selecting.
            int viewRow = table.convertRowIndexToView(row);
            table.setRowSelectionInterval(viewRow, viewRow);
            table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
        }
    }

    // Makes the named column of a bound table editable or not; names the table does not show are fine.
    public void enableColumn(JTable table, String columnName, boolean enabled) {
        // Only JTableBindings whose target is this table are touched; every column binding with
        // that name changes.
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && binding.getTargetObject() == table) {
                for (Object column : ((JTableBinding) binding).getColumnBindings()) {
                    JTableBinding.ColumnBinding columnBinding = (JTableBinding.ColumnBinding) column;
                    if (columnName.equals(columnBinding.getColumnName())) {
                        columnBinding.setEditable(enabled);
                    }
                }
            }
        }
    }

    // The entity of the selected row of the base table, or null.
    public <T> T fetchEntityFromList() {
        int row = baseTable.getSelectedRow();
        // getSelectedRow is a view index, and converting it to a model index keeps the lookup
        // right while the table is sorted. The cast is unchecked, so the caller's type must match
        // the listed entities.
        return row == -1 ? null : (T) baseList.get(baseTable.convertRowIndexToModel(row));
    }

    // Reloads the selected record from the database, begins the transaction that edits it and has its
    // first change stamp it as updated.
    public boolean performEdit(EntityManager entityManager, JTable table, List list) {
        if (table.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected.");
            return false;
        }
        int row = table.convertRowIndexToModel(table.getSelectedRow());
        // The transaction stays open after this method returns; Save, Cancel or the Delete handler
        // ends it.
        entityManager.getTransaction().begin();
        // merge yields the managed copy of the listed object, which may be another instance;
        // refresh then overwrites it with the stored row, so edits start from the database values.
        Object entity = entityManager.merge(list.get(row));
        entityManager.refresh(entity);
        ((BaseEntity) entity).addUpdateListener();
        // Only a new instance has to replace the list entry; when merge returned the same object
        // the bindings already show it.
        if (entity != list.get(row)) {
            replace(table, list, row, entity);
        }
        return true;
    }

    // Puts the entity in place of the row's one and selects it again, so that the bindings show it.
    private void replace(JTable table, List list, int row, Object entity) {
        // Clearing the selection first makes selectRow fire a selection change even for the same
        // row, so rowSelectionChanged receives the new instance.
        list.set(row, entity);
        table.clearSelection();
        selectRow(table, row);
    }

    // The next number of the series of the site, e.g. RRMAIN-000001, counted in the current transaction
    // (a site's first number starts its row).
    public String generateSeries(String seriesCode, String siteCode) {
        // The first call for a code pair inserts LastSeries 1 and each later call adds 1. Because
        // it runs in the form's open transaction, a Cancel also rolls the count back.
        Query update = baseEntityManager.createNativeQuery("INSERT INTO series (SeriesCode, SiteCode, LastSeries) VALUES (?1, ?2, 1) ON DUPLICATE KEY UPDATE LastSeries = LastSeries + 1");
        update.setParameter(1, seriesCode);
        update.setParameter(2, siteCode);
        update.executeUpdate();
        Query select = baseEntityManager.createNativeQuery("SELECT LastSeries FROM series WHERE SeriesCode = ?1 AND SiteCode = ?2");
        select.setParameter(1, seriesCode);
        select.setParameter(2, siteCode);
        // Example: series PO, site S1 and LastSeries 42 give POS1-000042; %06d pads to six digits,
        // and larger numbers print in full.
        return seriesCode + siteCode + "-" + String.format("%06d", ((Number) select.getSingleResult()).longValue());
    }

    /**
     * Hook that can veto Delete before any transaction begins.
     */
    protected boolean canDelete() {
        return true;
    }

    /**
     * Hook checked after getSaveError; returning false leaves the form in its state with the
     * transaction open.
     */
    protected boolean canSave() {
        return true;
    }

    /**
     * Called after each settled selection change of the base table, including when nothing is
     * selected.
     */
    protected void rowSelectionChanged() {
    }

    protected void performFilter(ActionEvent evt) {
        // The list object is refilled rather than replaced, since the table binding observes this
        // instance; the JPQL uses the class's simple name as the entity name.
        baseList.clear();
        baseList.addAll(baseEntityManager.createQuery("SELECT e FROM " + baseClass.getSimpleName() + " e").getResultList());
    }

    protected Object performAdd(ActionEvent evt) {
        Object entity;
        try {
            // Needs a no-argument constructor; a reflective failure is thrown before any
            // transaction begins.
            entity = baseClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        baseEntityManager.getTransaction().begin();
        // Set before selectRow so that a rowSelectionChanged override run by the selection already
        // sees ADD.
        formState = FormState.ADD;
        baseList.add(entity);
        // The new entity is the last list element, so it becomes the selected row that save and
        // cancel act on.
        selectRow(baseTable, baseList.size() - 1);
        setFormState(FormState.ADD);
        return entity;
    }

    protected void performEdit(ActionEvent evt) {
        // With no row selected, no transaction begins and the state stays NORMAL.
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            setFormState(FormState.EDIT);
        }
    }

    protected void performDelete(ActionEvent evt) {
        // performEdit opens the transaction and reloads the row, so fetchEntityFromList then
        // returns the managed instance that remove needs.
        if (canDelete() && performEdit(baseEntityManager, baseTable, baseList)) {
            Object entity = fetchEntityFromList();
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                baseEntityManager.remove(entity);
                baseEntityManager.getTransaction().commit();
                // The row leaves the list only after commit returns, so a failing commit keeps it
                // listed.
                baseList.remove(entity);
            } else {
                // Declining ends the transaction opened by performEdit; the row stays as reloaded.
                baseEntityManager.getTransaction().rollback();
            }
        }
    }

    protected void customSave() {
    }

    protected void save() {
        // The table is disabled outside NORMAL, so the selected row is still the one that Add or
        // Edit put there.
        BaseEntity entity = fetchEntityFromList();
        String error = entity.getSaveError();
        // A non-empty message keeps the form in ADD or EDIT with its transaction open, so the user
        // can correct the record and save again.
        if (!error.isEmpty()) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }
        if (!canSave()) {
            return;
        }
        // Runs inside the open transaction before the entity is written, so its work commits or
        // rolls back with the record.
        customSave();
        // In ADD the entity has never been managed, so it needs persist.
        if (formState == FormState.ADD) {
            baseEntityManager.persist(entity);
        } else {
            baseEntityManager.merge(entity);
        }
        baseEntityManager.getTransaction().commit();
        setFormState(FormState.NORMAL);
    }

    // Drops the unsaved changes: a new record leaves the list, an edited one is read again.
    protected void cancel() {
        // Rolling back first discards everything done in the transaction, including counts taken
        // by generateSeries.
        baseEntityManager.getTransaction().rollback();
        BaseEntity entity = fetchEntityFromList();
        if (formState == FormState.ADD) {
            baseList.remove(entity);
        } else {
            // The model row is read while the table still selects it; it is the slot the reloaded
            // record goes into.
            int row = baseTable.convertRowIndexToModel(baseTable.getSelectedRow());
            // The edited instance still holds the typed values after the rollback, so the record
            // is found again by key and refreshed from the database.
            Object saved = baseEntityManager.find(baseClass, entity.getPrimarykey());
            baseEntityManager.refresh(saved);
            replace(baseTable, baseList, row, saved);
        }
        setFormState(FormState.NORMAL);
    }

    /**
     * The table is locked outside NORMAL so that the selected row, which save and cancel use,
     * cannot change while a record is being added or edited.
     */
    protected void setFormState(FormState formState) {
        this.formState = formState;
        boolean normal = formState == FormState.NORMAL;
        for (Component component : editableAlways) {
            component.setEnabled(!normal);
        }
        for (Component component : editableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
        baseTable.setEnabled(normal);
        filterButton.setEnabled(normal);
        addButton.setEnabled(normal);
        editButton.setEnabled(normal);
        deleteButton.setEnabled(normal);
        saveButton.setEnabled(!normal);
        cancelButton.setEnabled(!normal);
    }
}
