package editor;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.text.DateFormatter;

import renderer.DateRenderer;

/** Edits a java.util.Date cell as text in the pattern that DateRenderer shows. */
public class DateEditor extends FormattedEditor {

    public DateEditor() {
        // Sharing DateRenderer.DATE_FORMAT makes the edited text match the shown text.
        super(new DateFormatter(new SimpleDateFormat(DateRenderer.DATE_FORMAT)), Date.class);
    }
}
