/*
 * Builds a SitePanel and a ReceivingPanel, gives each a new entity, changes one field through its
 * Swing component, and checks that the entity holds the converted value at once.
 */
package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static panel.ItemPanelTest.find;

import entity.Item;
import entity.Receiving;
import entity.Site;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

import lookup.BaseLookup;

import org.junit.Test;

// SitePanel and ReceivingPanel convert what is chosen or entered in their fields into the entity they show.
public class PanelEditTest {

    @Test
    public void sitePanelWritesEditsIntoItsSite() {
        SitePanel panel = new SitePanel();
        Site site = new Site();
        panel.setEntity(site);
        JComboBox status = find(panel, JComboBox.class, "statusField");
        // A new Site shows as Active; choosing Inactive stores the code 'I'.
        assertEquals("Active", status.getSelectedItem());
        status.setSelectedItem("Inactive");
        assertEquals('I', site.getStatus());
    }

    @Test
    public void receivingPanelWritesEditsIntoItsReceiving() {
        ReceivingPanel panel = new ReceivingPanel();
        Receiving receiving = new Receiving();
        panel.setEntity(receiving);
        Item item = new Item();
        find(panel, BaseLookup.class, "itemCodeField").setEntity(item);
        // a whole number typed in comes as a Long
        find(panel, JFormattedTextField.class, "receivedQuantityField").setValue(12L);
        // The lookup hands its very object to the receiving, and the Long 12 is stored as the
        // Double 12.0.
        assertSame(item, receiving.getItemCode());
        assertEquals(Double.valueOf(12), receiving.getReceivedQuantity());
    }
}
