package entity;

import common.LoginInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

// Common base of the entities: change support that beansbinding can observe, the created/updated
// stamps of the logged-in user, and the save-error messages.
@MappedSuperclass
public abstract class BaseEntity {

    @Transient
    protected transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);

    public abstract Object getPrimarykey();

    // The first error that stops a save, or "" when there is none.
    public abstract String getSaveError();

    private String userCode() {
        // With nobody logged in, the stamps get a null user code.
        return LoginInfo.getUser() == null ? null : LoginInfo.getUser().getUserCode();
    }

    /**
     * Package-private. Subclass constructors call it to stamp a new row's creator.
     */
    void create() {
        setCreatedID(userCode());
        setCreatedDate(new Date());
    }

    public void update() {
        setUpdatedID(userCode());
        setUpdatedDate(new Date());
    }

    @Transient
    private final transient PropertyChangeListener updateListener = evt -> {
        if (!evt.getPropertyName().startsWith("updated")) {
            update();
        }
    };

    // Stamps the entity as updated on its changes after being loaded; registered once, however
    // often the entity is edited.
    public void addUpdateListener() {
        // Removing first means repeated calls leave exactly one registration.
        changeSupport.removePropertyChangeListener(updateListener);
        changeSupport.addPropertyChangeListener(updateListener);
    }

    // The first line's error, or no error.
    String getSaveError(List<? extends BaseEntity> list) {
        // A null or empty list means no error.
        if (list != null) {
            for (BaseEntity entity : list) {
                String error = entity.getSaveError();
                if (!error.isEmpty()) {
                    return error;
                }
            }
        }
        return msgNoError();
    }

    String msgValueRequired(String label) {
        return label + " is required.";
    }

    String msgNoError() {
        return "";
    }

    String msgValueCannotBeLater(String label, String limitLabel) {
        return label + " cannot be later than " + limitLabel + ".";
    }

    // Rounds to 2 decimals.
    static double round2(double value) {
        // 1.006 becomes 100.6, rounds to 101 and gives 1.01. Halves round up.
        return Math.round(value * 100D) / 100D;
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // PropertyChangeSupport fires nothing when the old and new values are equal and non-null.
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
