/*
 * Gives report windows a common base. A subclass hands in its ResultSetTable, EntityManager and
 * filter button, then overrides formLoad, which runs once when the window first opens, and
 * performFilter, which runs on each filter click. getResultSet runs native SQL over the JDBC
 * connection unwrapped from the entity manager and returns a cached copy of the rows.
 * copyToClipboard exports the table's filtered rows as tab-separated text. Set the table and
 * entity manager before calling those two methods, since they read these fields.
 */
package form.report;

import control.ResultSetTable;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.persistence.EntityManager;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.RowSorter;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import renderer.AmountRenderer;
import renderer.QuantityRenderer;

/**
 * Base of the report windows: a result table filled by native SQL, a filter button and copying to the clipboard.
 */
public class BaseReport extends JFrame {

    protected TableCellRenderer quantityRenderer = new QuantityRenderer();
    protected TableCellRenderer amountRenderer = new AmountRenderer();
    protected RowSorter<? extends TableModel> baseSorter;
    private ResultSetTable baseTable;
    private EntityManager baseEntityManager;

    public BaseReport() {
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formLoad();
            }
        });
    }

    public void setBaseTable(ResultSetTable baseTable) {
        this.baseTable = baseTable;
    }

    public void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    public void setBaseFilterButton(JButton filterButton) {
        // Each call adds another listener, so passing the same button twice runs performFilter
        // twice per click.
        filterButton.addActionListener(this::performFilter);
    }

    /**
     * Puts the rows shown, with a header line, on the clipboard as tab-separated text.
     */
    public void copyToClipboard() {
        TableModel model = baseTable.getFilteredModel();
        StringBuilder sb = new StringBuilder();
        // Row -1 stands for the header line of column names. Example: columns Code and Qty with
        // one row A, 5 give "Code\tQty\nA\t5\n".
        for (int r = -1; r < model.getRowCount(); r++) {
            for (int c = 0; c < model.getColumnCount(); c++) {
                Object value = r < 0 ? model.getColumnName(c) : model.getValueAt(r, c);
                // Null cells become empty text, and other values are written with toString, so the
                // table's renderers do not apply to the copied text.
                sb.append(c > 0 ? "\t" : "").append(value == null ? "" : value);
            }
            sb.append('\n');
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(sb.toString()), null);
    }

    /**
     * Runs the query on the connection of the entity manager and returns its rows detached from it.
     */
    public ResultSet getResultSet(String sql) {
        // The query runs inside a transaction that is committed in finally, even when the query
        // fails. begin throws if a transaction is already active on this manager.
        baseEntityManager.getTransaction().begin();
        try (Statement statement = baseEntityManager.unwrap(Connection.class).createStatement()) {
            // The cached row set copies every row into memory, so the returned set stays readable
            // after the statement closes.
            CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
            rows.populate(statement.executeQuery(sql));
            return rows;
        } catch (SQLException ex) {
            // SQL errors are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(ex);
        } finally {
            baseEntityManager.getTransaction().commit();
        }
    }

    /**
     * Empty by default, so a filter button wired up without an override does nothing.
     */
    protected void performFilter(ActionEvent evt) {
    }

    /**
     * Called once when the window opens.
     */
    protected void formLoad() {
    }
}
