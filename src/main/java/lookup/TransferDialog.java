/*
 * Builds a transfer list filtered by summary status and, optionally, by source and destination
 * site. Each transfer line shows its item and the receipt number of the receiving line it came
 * from. format then renders the date column.
 */
package lookup;

import entity.Transfer;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

public class TransferDialog extends LookupDialog
{
    public TransferDialog( Frame parent, char status, String from, String to, EntityManager entityManager )
    {
        super( parent, entityManager );
        setTitle( "Transfer List" );

        query.append(" SELECT receivingsummary.ReceiptNo 'RFGT No' ");
        query.append("       ,transfer.TransferNo 'System #' ");
        query.append("       ,TransferDate 'Date' ");
        query.append("       ,SiteCode1 'From' ");
        query.append("       ,SiteCode2 'To' ");
        query.append("       ,ItemDesc 'Description' ");
        query.append("   FROM transfersummary ");
        query.append("   JOIN transfer ");
        query.append("     ON transfer.TransferNo = transfersummary.TransferNo ");
        query.append("   JOIN item ");
        query.append("     ON item.ItemCode = transfer.ItemCode ");
        // Both receiving joins are left joins, so transfer lines with no matching ReceivingID
        // still appear with an empty RFGT No.
        query.append("   LEFT JOIN receiving ON receiving.ReceivingID = transfer.ReceivingID LEFT JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        // The status char becomes a one-character string and is escaped like the site codes before
        // quoting.
        query.append("  WHERE transfersummary.Status = '").append(escape(String.valueOf(status))).append("' ");
        // A null or empty site code adds no condition, so leaving both empty lists transfers
        // between any sites.
        if ( from != null && !from.isEmpty() ) query.append("    AND SiteCode1 = '").append(escape(from)).append("' ");
        if ( to != null && !to.isEmpty() ) query.append("    AND SiteCode2 = '").append(escape(to)).append("' ");
            

        entityClass = Transfer.class;
    }

    private static String escape( String value )
    {
        return value == null ? null : value.replace( "\\", "\\\\" ).replace( "'", "''" );
    }

    @Override
    protected void format()
    {
        table.getColumnModel().getColumn(2).setCellRenderer( new DateRenderer() );
    }
    
}
