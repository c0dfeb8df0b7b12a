package lookup;

import control.ResultSetTable;

import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Modal list of the rows that the subclass's native SQL query selects. A row is chosen with a
 * double-click, Enter or OK; Escape, Cancel or closing the window chooses nothing.
 */
public class LookupDialog extends javax.swing.JDialog {

    // loaded results by query text (and parameters), kept for the next opening when bCache is true
    private static final Map<String, DefaultTableModel> cache = new HashMap<>();

    /**
     * Subclasses build the query text in their constructors, before loadData runs it.
     */
    protected StringBuilder query = new StringBuilder();
    // values of the query's positional ? parameters
    protected List<Object> parameters = new ArrayList<>();
    /**
     * With true, the first result of a query text and its parameters is reused for the rest of the
     * application's run.
     */
    protected boolean bCache = true;
    protected Class<?> entityClass;
    private EntityManager entityManager;
    /**
     * This is set only by OK, Enter or a double-click. Any other close leaves it false.
     */
    private boolean chosen;

    public LookupDialog(java.awt.Frame parent, EntityManager entityManager) {
        super(parent, true);
        this.entityManager = entityManager;
        initComponents();
    }

    private void initComponents() {

        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        javax.swing.JPanel buttonPanel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2 && table.getSelectedRow() != -1) {
                    okButtonActionPerformed(null);
                }
            }
        });
        // Enter sets chosen even with no row selected. getPrimaryKey then returns null.
        table.registerKeyboardAction(this::okButtonActionPerformed, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
        scrollPane.setViewportView(table);
        getContentPane().add(scrollPane, java.awt.BorderLayout.CENTER);

        okButton.setText("OK");
        okButton.addActionListener(this::okButtonActionPerformed);
        buttonPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this::cancelButtonActionPerformed);
        buttonPanel.add(cancelButton);
        // Escape works from any component of the dialog.
        getRootPane().registerKeyboardAction(this::cancelButtonActionPerformed, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        chosen = true;
        dispose();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    protected void format() {
    }

    public void loadData() {
        // The key includes the parameters, e.g. the query text followed by " [S01, MAIN]", so
        // other values load again.
        String key = query + " " + parameters;
        DefaultTableModel model = bCache ? cache.get(key) : null;
        if (model == null) {
            model = select();
            if (bCache) {
                cache.put(key, model);
            }
        }
        table.setModel(model);
        // format runs after setModel, so subclasses can adjust the columns of the loaded model.
        format();
    }

    // Runs the query over JDBC, so the column names are the SQL aliases even when no row is found.
    // A separate EntityManager keeps the caller's persistence context and transaction untouched.
    private DefaultTableModel select() {
        EntityManager em = entityManager.getEntityManagerFactory().createEntityManager();
        // The transaction only wraps the read. It is always rolled back and the manager closed,
        // even when the query fails.
        em.getTransaction().begin();
        try (PreparedStatement statement = em.unwrap(Connection.class).prepareStatement(query.toString())) {
            for (int i = 0; i < parameters.size(); i++) {
                // JDBC parameters are numbered from 1.
                statement.setObject(i + 1, parameters.get(i));
            }
            return ResultSetTable.createModel(statement.executeQuery());
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            em.getTransaction().rollback();
            em.close();
        }
    }

    /** Column 0 of the chosen row, or null when nothing was chosen. */
    public Object getPrimaryKey() {
        List<Object> keys = getPrimaryKeyList();
        return keys.isEmpty() ? null : keys.get(0);
    }

    /** Column 0 of every chosen row; empty when nothing was chosen. */
    public List<Object> getPrimaryKeyList() {
        List<Object> keys = new ArrayList<>();
        if (chosen) {
            for (int row : table.getSelectedRows()) {
                // Selected view rows are used as model rows. They match while the table has no row
                // sorter.
                keys.add(table.getModel().getValueAt(row, 0));
            }
        }
        return keys;
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JScrollPane scrollPane;
    /**
     * This is protected so that subclasses can change its selection mode.
     */
    protected javax.swing.JTable table;
}
