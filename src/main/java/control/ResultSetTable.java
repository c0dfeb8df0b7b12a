package control;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A read-only table that shows the rows of a result set, with the SQL aliases as column names.
 */
public class ResultSetTable extends JTable {

    public void loadResultSet(ResultSet rs) {
        try {
            setModel(createModel(rs));
        } catch (SQLException ex) {
            // The checked SQLException is rethrown unchecked, so callers need not declare it.
            throw new IllegalStateException(ex);
        }
    }

    /**
     * A read-only model of the rows of the result set, named by the SQL aliases even when there is
     * no row; it keeps values written with setValueAt.
     */
    public static DefaultTableModel createModel(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        DefaultTableModel model = new DefaultTableModel(0, 0) {
            @Override
            public Class<?> getColumnClass(int column) {
                // the class of the column's first value, so that numbers and dates sort and render as such
                for (int row = 0; row < getRowCount(); row++) {
                    // The first non-null value decides, since early rows may hold nulls.
                    if (getValueAt(row, column) != null) {
                        return getValueAt(row, column).getClass();
                    }
                }
                // With no rows, or only nulls in the column, the class falls back to Object.
                return Object.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // JDBC columns count from 1. Labels are used so the SQL aliases become the names.
        for (int c = 1; c <= md.getColumnCount(); c++) {
            model.addColumn(md.getColumnLabel(c));
        }
        while (rs.next()) {
            Object[] row = new Object[md.getColumnCount()];
            for (int c = 0; c < row.length; c++) {
                // Result set index c + 1 fills array slot c.
                Object value = rs.getObject(c + 1);
                // decimals arrive as Double, as the callers cast them
                row[c] = value instanceof BigDecimal || value instanceof Float ? ((Number) value).doubleValue() : value;
            }
            model.addRow(row);
        }
        return model;
    }

    /**
     * The rows and columns as the table shows them, after sorting and filtering.
     */
    public TableModel getFilteredModel() {
        // JTable.getColumnName and getValueAt take view indices, so the copy follows the sort,
        // filter and column order on screen.
        Object[] names = new Object[getColumnCount()];
        for (int c = 0; c < names.length; c++) {
            names[c] = getColumnName(c);
        }
        // The copy is a plain, editable DefaultTableModel, not the read-only model.
        DefaultTableModel model = new DefaultTableModel(names, 0);
        for (int r = 0; r < getRowCount(); r++) {
            Object[] row = new Object[names.length];
            for (int c = 0; c < row.length; c++) {
                row[c] = getValueAt(r, c);
            }
            model.addRow(row);
        }
        return model;
    }
}
