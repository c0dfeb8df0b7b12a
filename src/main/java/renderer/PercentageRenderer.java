package renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a fraction as a percentage, e.g. 0.05 as 5% and 0.125 as 12.5%, right-aligned. Any other
 * value is shown as it is.
 */
public class PercentageRenderer extends DefaultTableCellRenderer {

    /**
     * The % suffix multiplies by 100 before formatting, so 1.5 shows as 150%.
     */
    private final DecimalFormat format = new DecimalFormat("#,##0.##%");

    @Override
    protected void setValue(Object value) {
        // The alignment is reset on every call because the same component draws every cell.
        setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEADING);
        super.setValue(value instanceof Number ? format.format(value) : value);
    }
}
