package editor;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.text.NumberFormatter;

/** Edits a Short cell in the given DecimalFormat pattern, e.g. "#". */
public class ShortEditor extends FormattedEditor {

    public ShortEditor(String pattern) {
        // The value class makes the formatter return a Short.
        super(new NumberFormatter(new DecimalFormat(pattern)), Short.class);
        // Right-aligned to match the numeric column.
        field.setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
