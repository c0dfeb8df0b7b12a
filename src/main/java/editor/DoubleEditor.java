package editor;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.text.NumberFormatter;

/** Edits a Double cell in the given DecimalFormat pattern, e.g. "#,##0.00". */
public class DoubleEditor extends FormattedEditor {

    public DoubleEditor(String pattern) {
        // The value class makes the formatter return a Double rather than a Long.
        super(new NumberFormatter(new DecimalFormat(pattern)), Double.class);
        // Right-aligned to match the numeric column.
        field.setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
