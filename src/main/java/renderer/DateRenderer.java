package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows dates as DATE_FORMAT, e.g. 03/15/2024. Any other value is shown as it is. */
public class DateRenderer extends DefaultTableCellRenderer {

    /** The date pattern shared by the panels' date fields and the date editor. */
    public static final String DATE_FORMAT = "MM/dd/yyyy";

    /**
     * The formatter uses the default locale and time zone.
     */
    private final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);

    @Override
    protected void setValue(Object value) {
        // Subclasses of Date, such as java.sql.Date and Timestamp, are formatted too. Text that
        // only looks like a date is shown as it is.
        super.setValue(value instanceof Date ? format.format(value) : value);
    }
}
