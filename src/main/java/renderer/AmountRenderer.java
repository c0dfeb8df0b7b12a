package renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows numbers as amounts with two decimals, e.g. 1234.5 as 1,234.50, right-aligned. Any other
 * value is shown as it is.
 */
public class AmountRenderer extends DefaultTableCellRenderer {

    /**
     * Two decimals always, e.g. 0 as 0.00 and -5 as -5.00.
     */
    private final DecimalFormat format = new DecimalFormat("#,##0.00");

    @Override
    protected void setValue(Object value) {
        // The renderer component is reused for every cell. The alignment is set on each call so a
        // text cell drawn after a number does not stay right-aligned.
        setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEADING);
        super.setValue(value instanceof Number ? format.format(value) : value);
    }
}
