package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static panel.ItemPanelTest.find;

import com.toedter.calendar.JDateChooser;

import entity.Item;
import entity.Receiving;
import entity.Site;

import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.Test;

// SitePanel and ReceivingPanel write what is entered in their fields into the entity they show.
public class PanelEditTest {

    @Test
    public void sitePanelWritesEditsIntoItsSite() {
        SitePanel panel = new SitePanel();
        Site site = new Site();
        panel.setEntity(site);
        JComboBox status = find(panel, JComboBox.class, "statusField");
        assertEquals("Active", status.getSelectedItem());
        find(panel, JTextField.class, "siteCodeField").setText("P-SITE");
        find(panel, JTextField.class, "siteNameField").setText("P site");
        find(panel, JTextField.class, "address1Field").setText("1 Main St");
        status.setSelectedItem("Inactive");
        assertEquals("P-SITE", site.getSiteCode());
        assertEquals("P site", site.getSiteName());
        assertEquals("1 Main St", site.getAddress1());
        assertEquals('I', site.getStatus());

        // the site code can be edited only while adding
        panel.setEditable(true, false);
        assertFalse(find(panel, JTextField.class, "siteCodeField").isEnabled());
        assertTrue(find(panel, JTextField.class, "siteNameField").isEnabled());
        panel.setEditable(true, true);
        assertTrue(find(panel, JTextField.class, "siteCodeField").isEnabled());
    }

    @Test
    public void receivingPanelWritesEditsIntoItsReceiving() {
        ReceivingPanel panel = new ReceivingPanel();
        Receiving receiving = new Receiving();
        panel.setEntity(receiving);
        Item item = new Item();
        Date expiry = new Date(0);
        find(panel, BaseLookup.class, "itemCodeField").setEntity(item);
        find(panel, JFormattedTextField.class, "receivedQuantityField").setValue(12L);
        find(panel, JFormattedTextField.class, "weightField").setValue(2.5);
        find(panel, JDateChooser.class, "expiryDateField").setDate(expiry);
        find(panel, JTextField.class, "checkedbyTextField").setText("checked");
        find(panel, JTextField.class, "RfgtNotextField").setText("B-1");
        find(panel, JTextField.class, "QcTagNoField").setText("QC-1");
        assertSame(item, receiving.getItemCode());
        assertEquals(Double.valueOf(12), receiving.getReceivedQuantity());
        assertEquals(Double.valueOf(2.5), receiving.getWeight());
        assertEquals(expiry, receiving.getExpiryDate());
        assertEquals("checked", receiving.getRemarks());
        assertEquals("B-1", receiving.getBatchNo());
        assertEquals("QC-1", receiving.getQcTagNo());
    }
}
