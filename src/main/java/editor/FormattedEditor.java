package editor;

import java.awt.Color;
import java.awt.Component;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.text.InternationalFormatter;

/**
 * Edits a cell in a JFormattedTextField and hands back values of the formatter's value class. An
 * empty field gives null; text that does not parse keeps the editor open.
 */
abstract class FormattedEditor extends DefaultCellEditor {

    protected final JFormattedTextField field;

    FormattedEditor(InternationalFormatter formatter, Class<?> valueClass) {
        super(new JFormattedTextField(formatter));
        // Parsed values come back as this class, e.g. Double instead of Long.
        formatter.setValueClass(valueClass);
        field = (JFormattedTextField) getComponent();
        field.setBorder(new LineBorder(Color.black));
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The field holds the cell's value object, not its text, and getCellEditorValue returns
        // that value.
        field.setValue(value);
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        return field.getValue();
    }

    @Override
    public boolean stopCellEditing() {
        try {
            // Text of only spaces clears the value to null.
            if (field.getText().trim().isEmpty()) {
                field.setValue(null);
            } else {
                field.commitEdit();
            }
        } catch (ParseException e) {
            // Returning false keeps the editor open on text that does not parse.
            return false;
        }
        // The table reads the value only after it has been committed above.
        return super.stopCellEditing();
    }
}
