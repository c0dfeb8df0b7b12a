package panel;

import converter.StatusConverter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JPanel;

import renderer.DateRenderer;

/**
 * Base of the maintenance panels: holds the entity manager, the status converter and date format
 * the forms share, and the components that are editable always or only while adding.
 */
public abstract class BasePanel extends JPanel {

    protected StatusConverter statusConverter = new StatusConverter();
    protected String dateFormat = DateRenderer.DATE_FORMAT;
    private final List<Component> editableAlways = new ArrayList<Component>();
    private final List<Component> editableOnAdd = new ArrayList<Component>();
    /**
     * This stays null until setBaseEntityManager is called.
     */
    private EntityManager baseEntityManager;

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);

    public void setBaseEntityManager(EntityManager entityManager) {
        baseEntityManager = entityManager;
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    /**
     * A component registered here is enabled while editing or adding.
     */
    protected void addBaseEditableAlways(Component component) {
        editableAlways.add(component);
    }

    /**
     * A component registered here is enabled only while adding, e.g. a key field that is fixed
     * once saved.
     */
    protected void addBaseEditableOnAdd(Component component) {
        editableOnAdd.add(component);
    }

    /**
     * Follows the form state: the "always" components are enabled while editing or adding, the
     * "on add" ones only while adding.
     */
    public void setEditable(boolean editable, boolean adding) {
        // The "on add" loop runs second, so a component registered in both lists ends with the "on
        // add" state.
        for (Component component : editableAlways) {
            component.setEnabled(editable);
        }
        for (Component component : editableOnAdd) {
            component.setEnabled(editable && adding);
        }
    }
}
