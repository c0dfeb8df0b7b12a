/*
 * Unit tests of entity rules that need no database: how a transfer's amount is derived, and the
 * order in which save errors are reported for transfer summaries, vehicles and withdrawal
 * summaries. Each step corrects one field, so the next message in line appears, and an empty
 * string means the entity has no save error.
 */
package entity;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class EntityRulesTest {

    @Test
    public void transferAmountFollowsReceivedQuantityAndPrice() {
        Transfer transfer = new Transfer();
        transfer.setReceivedQty(4);
        transfer.setPrice(2.5);
        assertEquals(10D, transfer.getAmount(), 0D);
        // The amount comes from the received quantity and the price, 4 x 2.5 = 10, so changing the
        // transfer quantity to 100 leaves it at 10.
        transfer.setTransferQty(100);
        assertEquals(10D, transfer.getAmount(), 0D);
    }

    @Test
    public void saveErrorsComeInOrder() {
        Transfersummary transfersummary = new Transfersummary();
        assertEquals("Branch is required.", transfersummary.getSaveError());
        transfersummary.setSiteCode1(new Site());
        assertEquals("Destination is required.", transfersummary.getSaveError());
        transfersummary.setSiteCode2(new Site());
        assertEquals("", transfersummary.getSaveError());

        Vehicle vehicle = new Vehicle();
        vehicle.setDescription("Truck");
        vehicle.setPlateNo("");
        assertEquals("Plate No. is required.", vehicle.getSaveError());
        vehicle.setPlateNo("ABC 123");
        vehicle.setDescription(null);
        assertEquals("Description is required.", vehicle.getSaveError());
        vehicle.setDescription("Truck");
        assertEquals("", vehicle.getSaveError());

        // One day ahead, 86,400,000 ms, so both date checks fail until the dates are changed.
        Date tomorrow = new Date(System.currentTimeMillis() + 86400000L);
        Withdrawalsummary withdrawalsummary = new Withdrawalsummary();
        withdrawalsummary.setDocumentDate(tomorrow);
        withdrawalsummary.setApprovedDate(tomorrow);
        withdrawalsummary.setWithdrawalList(Arrays.asList(new Withdrawal()));
        assertEquals("Site Code is required.", withdrawalsummary.getSaveError());
        withdrawalsummary.setSiteCode(new Site());
        assertEquals("DR Date cannot be later than Today.", withdrawalsummary.getSaveError());
        // The epoch lies in the past, so the DR Date check passes and the approved-date error
        // comes next.
        withdrawalsummary.setDocumentDate(new Date(0));
        assertEquals("Approved Date cannot be later than Today.", withdrawalsummary.getSaveError());
        // A null approved date passes its check, so the item rule is reported.
        withdrawalsummary.setApprovedDate(null);
        assertEquals("Item is required.", withdrawalsummary.getSaveError());
        // With an empty line list the summary reports no error at all.
        withdrawalsummary.setWithdrawalList(Arrays.<Withdrawal>asList());
        assertEquals("", withdrawalsummary.getSaveError());
    }
}
