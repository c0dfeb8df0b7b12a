/*
 * Builds a stock card for one item as a UNION ALL of four movement sources, each giving the same
 * thirteen columns, ordered by date. Receipts and returns fill the In column, while withdrawals
 * and memo releases fill Out. The SQL leaves Balance NULL; format then walks the loaded rows and
 * writes a running balance into it. Item and site codes are escaped once and quoted into every
 * branch, and site conditions are added only when a site is given.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class StockCardDialog extends LookupDialog
{
    public StockCardDialog( Frame parent, String filter, String siteCode, String itemCode, EntityManager entityManager )
    {
        super( parent, entityManager );
        setTitle( "Stock Card" );

        // escape returns null for null input, so a null siteCode stays null and the four site
        // conditions are skipped.
        itemCode = escape( itemCode );
        siteCode = escape( siteCode );

        // Column names come from this first branch only. The later branches must match it in
        // column count and order.
        query.append("   SELECT receiving.ReceivingNo 'System #' ");
        query.append("         ,ActualReceivedDate 'Date' ");
        query.append("         ,SupplierName 'Supplier / Customer' ");
        query.append("         ,ReceiptNo 'Document #' ");
        query.append("         ,item.ItemDesc 'Description' ");
        // Receipts are grouped per receiving number, so several lines of the item on one receipt
        // add up to one In row.
        query.append("         ,SUM(ReceivedQuantity) 'In' ");
        query.append("         ,NULL 'Out' ");
        query.append("         ,NULL 'Balance' ");
        query.append("         ,receiving.Price ");
        query.append("         ,receivingsummary.PreparedBy 'User' ");
        query.append("         ,'' as RequestedBy");
        query.append("         ,'' as 'Purpose' ");
        query.append("         ,receivingsummary.PreparedBy 'User' ");
        query.append("     FROM receivingsummary ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = receiving.ItemCode ");
        query.append("LEFT JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("    WHERE item.ItemCode = '").append(itemCode).append("' ");
        query.append(" AND receivingsummary.status = 'A' ");
        if ( siteCode != null ) query.append("      AND SiteCode = '").append(siteCode).append("' ");
        query.append(" GROUP BY receiving.ReceivingNo ");

        // UNION ALL keeps duplicate rows, so two movements with identical values both count toward
        // the balance.
        query.append("    UNION ALL ");

        query.append("   SELECT withdrawal.WithdrawalNo ");
        // Adjustments ('ADJ') take their date from a receivingsummary whose ReceivingNo equals the
        // withdrawal number, joined by a left join. If no such row exists, the date is NULL. Other
        // withdrawals use the document date.
        query.append("         ,CASE WHEN withdrawalsummary.TypeCode = 'ADJ' THEN ActualReceivedDate ELSE withdrawalsummary.DocumentDate END ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,item.ItemDesc 'Description' ");
        query.append("         ,NULL ");
        query.append("         ,SUM(ReceivedQuantity) ");
        query.append("         ,NULL ");
        query.append("         ,Price ");
        query.append("         ,withdrawalsummary.PreparedBy ");
        query.append("         ,'' ");
        query.append("         ,''");
        query.append("         ,''");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("LEFT JOIN receivingsummary ");
        query.append("       ON receivingsummary.ReceivingNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("   LEFT  JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("    WHERE item.ItemCode = '").append(itemCode).append("' ");
        query.append(" AND withdrawalsummary.status = 'A'");
        if ( siteCode != null ) query.append("      AND withdrawalsummary.SiteCode = '").append(siteCode).append("' ");
        // Withdrawals linked to a memo are left out here because the memo branch reports their
        // released quantity; without this condition they would count twice.
        query.append("      AND ReceivedQuantity > 0 ");
        query.append("      AND MemoNo IS NULL ");
        query.append(" GROUP BY withdrawal.WithdrawalNo ");

        query.append("    UNION ALL ");

        // Returns are not grouped, so each return detail line is its own In row, priced at the
        // price of the withdrawal it returns.
        query.append("   SELECT withdrawalreturn.ReturnNo ");
        query.append("         ,ReturnDate ");
        query.append("         ,CustomerName ");
        query.append("         ,withdrawalreturn.Remarks ");
        query.append("         ,item.ItemDesc 'Description' ");
        query.append("         ,withdrawalreturndetail.Quantity ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,withdrawal.Price ");
        query.append("         ,withdrawalreturn.PreparedBy ");
        query.append("         ,'' ");
        query.append("         ,'' ");
        query.append("         ,'' ");
        query.append("     FROM withdrawalreturn ");
        query.append("     JOIN withdrawalreturndetail ");
        query.append("       ON withdrawalreturndetail.ReturnNo = withdrawalreturn.ReturnNo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalreturn.CustomerCode ");
        query.append("    WHERE item.ItemCode = '").append(itemCode).append("' ");
        query.append(" AND withdrawalreturn.status = 'A'");
        if ( siteCode != null ) query.append("      AND SiteCode = '").append(siteCode).append("' ");
        query.append("      AND ReleasedQuantity IS NOT NULL ");

        query.append("    UNION ALL ");

        // Memo releases are grouped per memo, summing ReleasedQuantity of the linked withdrawal
        // lines under summaries with status 'A'.
        query.append("   SELECT memo.MemoNo ");
        query.append("         ,MemoDate ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,item.ItemDesc 'Description' ");
        query.append("         ,NULL ");
        query.append("         ,SUM(ReleasedQuantity) ");
        query.append("         ,NULL ");
        query.append("         ,Price ");
        query.append("         ,memo.PreparedBy ");
        query.append("         ,''");
        query.append("         ,''");
        query.append("         ,''");
        query.append("     FROM memo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = memo.CustomerCode ");
        query.append("    WHERE item.ItemCode = '").append(itemCode).append("' ");
        query.append(" AND withdrawalsummary.status = 'A'");
        if ( siteCode != null ) query.append("      AND memo.SiteCode = '").append(siteCode).append("' ");
        query.append("      AND ReleasedQuantity > 0 ");
        query.append(" GROUP BY memo.MemoNo ");

        // Position 2 is the date column, so rows from all branches are sorted together by date
        // before the balance loop reads them.
        query.append(" ORDER BY 2 ");
        System.out.println( query );
    }


    private static String escape( String value )
    {
        return value == null ? null : value.replace( "\\", "\\\\" ).replace( "'", "''" );
    }

    @Override
    protected void format()
    {
        AmountRenderer am = new AmountRenderer();
        QuantityRenderer qr = new QuantityRenderer();


        // Column 1 holds dates, columns 5, 6 and 7 are In, Out and Balance, and column 8 is Price.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(qr);
        table.getColumnModel().getColumn(6).setCellRenderer(qr);
        table.getColumnModel().getColumn(7).setCellRenderer(qr);
        table.getColumnModel().getColumn(8).setCellRenderer(am);

        table.getColumnModel().getColumn(0).setPreferredWidth( 100 );
        table.getColumnModel().getColumn(1).setPreferredWidth( 80 );
        table.getColumnModel().getColumn(2).setPreferredWidth( 150 );

        double running = 0;

        // fill the balance column with the running total of in minus out
        for ( int i = 0; i < table.getRowCount(); i++ )
        {
            // A NULL In or Out cell is skipped. Other cells are parsed from their text, so they
            // must read as numbers or Double.valueOf throws NumberFormatException. Example: In
            // 100, Out 30, then In 10 gives balances 100, 70 and 80.
            if ( table.getValueAt( i, 5 ) != null ) running += Double.valueOf( table.getValueAt( i, 5 ).toString() );
            if ( table.getValueAt( i, 6 ) != null ) running -= Double.valueOf( table.getValueAt( i, 6 ).toString() );

            // The balance is written after both adjustments, so each row shows the stock after its
            // own movement, in the table's row order.
            table.setValueAt( running, i, 7 );
        }
        table.doLayout();
    }
}
