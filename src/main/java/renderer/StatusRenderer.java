package renderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a document status letter by name: 'N' New, 'A' Approved, 'C' Cancelled. Any other value is
 * shown as it is.
 */
public class StatusRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        // Only Character values are mapped. A String "N" and any other letter are shown unchanged.
        if (value instanceof Character) {
            switch ((Character) value) {
                case 'N': value = "New"; break;
                case 'A': value = "Approved"; break;
                case 'C': value = "Cancelled"; break;
            }
        }
        super.setValue(value);
    }
}
