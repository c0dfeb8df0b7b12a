package editor;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.text.NumberFormatter;

/**
 * Edits a Float fraction as a percentage in the given DecimalFormat pattern: the cell value 0.05
 * is edited as 5, and 5 entered gives back 0.05, as PercentageRenderer shows it.
 */
public class PercentageEditor extends FormattedEditor {

    public PercentageEditor(String pattern) {
        // Inside the field the percentage is a Double. It becomes a Float fraction only on the way
        // out.
        super(new NumberFormatter(new DecimalFormat(pattern)), Double.class);
        field.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value 0.05 shows as 5.0.
        return super.getTableCellEditorComponent(table, value == null ? null : ((Number) value).doubleValue() * 100, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        Object value = super.getCellEditorValue();
        // 12.5 entered gives back 0.125f.
        return value == null ? null : (float) (((Number) value).doubleValue() / 100);
    }
}
