/*
 * Binds Ctrl+C and Ctrl+V on the wrapped table to actions that read or write the system clipboard
 * as text split by tabs and newlines. The constructor puts both key strokes in the table's
 * WHEN_FOCUSED input map and their actions in its action map, so the bindings work only while the
 * table itself has focus. Copy and paste then work on the table's view rows and columns.
 */
package control;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

// Copies the selected cells of a table to the clipboard as tab-separated text (Ctrl+C), and pastes such
// text into the editable cells from the selected cell on (Ctrl+V), as spreadsheets do.
public class ExcelAdapter {

    private final JTable table;

    public ExcelAdapter(JTable table) {
        this.table = table;
        table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "excelCopy");
        table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), "excelPaste");
        table.getActionMap().put("excelCopy", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                copy();
            }
        });
        table.getActionMap().put("excelPaste", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                paste();
            }
        });
    }

    private void copy() {
        StringBuilder text = new StringBuilder();
        int[] columns = table.getSelectedColumns();
        for (int row : table.getSelectedRows()) {
            for (int j = 0; j < columns.length; j++) {
                Object value = table.getValueAt(row, columns[j]);
                // Each cell is followed by a tab, or by a newline if it is in the last selected
                // column, and null cells become empty text. So a two-by-two selection gives a,
                // tab, b, newline, c, tab, d, newline.
                text.append(value == null ? "" : value).append(j == columns.length - 1 ? "\n" : "\t");
            }
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
    }

    private void paste() {
        // Pasting starts at the lead selected cell. With no selection, getSelectedRow is -1 and
        // the loop condition stops before any cell is written.
        int startRow = table.getSelectedRow(), startColumn = table.getSelectedColumn();
        try {
            // split drops trailing empty strings, so the newline after the last copied row adds no
            // empty line. Trailing empty cells of a line are dropped too and leave those cells
            // unchanged.
            String[] lines = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor).toString().split("\n");
            // Lines and cells past the table's last row or column are dropped, and no rows are
            // added. A read-only cell is skipped but still takes up its position.
            for (int i = 0; startRow != -1 && i < lines.length && startRow + i < table.getRowCount(); i++) {
                String[] cells = lines[i].split("\t");
                for (int j = 0; j < cells.length && startColumn + j < table.getColumnCount(); j++) {
                    if (table.isCellEditable(startRow + i, startColumn + j)) {
                        table.setValueAt(cells[j], startRow + i, startColumn + j);
                    }
                }
            }
        } catch (Exception e) {
            // A clipboard with no text, or any failure while setting values, ends the paste with a
            // beep; cells already written keep their new values.
            Toolkit.getDefaultToolkit().beep();
        }
    }
}
