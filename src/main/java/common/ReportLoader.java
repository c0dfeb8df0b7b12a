package common;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Compiles the report designs in /reports, fills them and shows them in a report window.
 */
public class ReportLoader {

    private static JasperReport compile(String reportName) throws JRException {
        // The design is read from the classpath and compiled again on every call.
        return JasperCompileManager.compileReport(ReportLoader.class.getResourceAsStream("/reports/" + reportName + ".jrxml"));
    }

    /**
     * Shows the report filled with the rows of the model; its fields are named as the columns.
     */
    public static void loadReport(String reportName, TableModel model) throws JRException {
        // The report gets no parameters; each table row becomes one report record.
        JasperPrint print = JasperFillManager.fillReport(compile(reportName), new HashMap<>(), new JRTableModelDataSource(model));
        // Passing false means closing the report window does not exit the application.
        JasperViewer.viewReport(print, false);
    }

    /**
     * Shows the receiving report of one receiving, read through the connection of the entity manager.
     */
    public static void showReceivingReport(String receivingNo, EntityManager em) throws JRException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ReceivingNo", receivingNo);
        EntityTransaction transaction = em.getTransaction();
        // A transaction is begun and committed here only when none is active, so a caller's open
        // transaction is left for the caller to end.
        boolean own = !transaction.isActive();
        if (own) {
            transaction.begin();
        }
        JasperPrint print;
        try {
            // The report's own query runs on the entity manager's JDBC connection while the
            // transaction is open.
            print = JasperFillManager.fillReport(compile("Receiving"), parameters, em.unwrap(Connection.class));
        } finally {
            // The commit runs even when filling fails, so no transaction begun here stays open.
            if (own) {
                transaction.commit();
            }
        }
        JasperViewer.viewReport(print, false);
    }
}
