/*
 * Integration test that saves a two-line receiving document and a transfer through JPA, then
 * reloads them to check stored values and computed amounts. setUp logs in as admin at site MAIN
 * and commits a test item; tearDown rolls back any open transaction, deletes every test row keyed
 * 'E-...', closes the factory and clears the login. Keying all test rows with one prefix lets the
 * LIKE deletes remove them whether or not the test passed.
 */
package entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import common.LoginInfo;

import java.util.Collections;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Needs the program's database (PU) on MariaDB with the seed rows; rows keyed 'E-...'.
public class PersistenceTest {

    private EntityManagerFactory factory;
    private EntityManager em;

    @Before
    public void setUp() {
        factory = Persistence.createEntityManagerFactory("PU");
        em = factory.createEntityManager();
        // The login is set before any entity is saved and cleared again in tearDown.
        LoginInfo.setLogin(em.find(User.class, "admin"), em.find(Site.class, "MAIN"), Collections.<String>emptySet());
        em.getTransaction().begin();
        // The item is committed in its own transaction, so the test can find it and tearDown
        // removes it even if the test fails.
        em.createNativeQuery("INSERT INTO item (ItemCode, ItemDesc, Status) VALUES ('E-ITEM', 'E test item', 'A')").executeUpdate();
        em.getTransaction().commit();
    }

    @After
    public void tearDown() {
        // A test that fails inside a transaction leaves it open; rolling it back lets the cleanup
        // transaction begin.
        if (em.getTransaction().isActive()) {
            em.getTransaction().rollback();
        }
        em.getTransaction().begin();
        // Rows that point to others go first, lines before their summaries and the item last, so
        // no deleted row is still referenced.
        em.createNativeQuery("DELETE FROM transfer WHERE TransferNo LIKE 'E-%'").executeUpdate();
        em.createNativeQuery("DELETE FROM transfersummary WHERE TransferNo LIKE 'E-%'").executeUpdate();
        em.createNativeQuery("DELETE FROM receiving WHERE ReceivingNo LIKE 'E-%'").executeUpdate();
        em.createNativeQuery("DELETE FROM receivingsummary WHERE ReceivingNo LIKE 'E-%'").executeUpdate();
        em.createNativeQuery("DELETE FROM item WHERE ItemCode LIKE 'E-%'").executeUpdate();
        em.getTransaction().commit();
        factory.close();
        LoginInfo.setLogin(null, null, Collections.<String>emptySet());
    }

    @Test
    public void receivingAndTransferRoundTrip() {
        Item item = em.find(Item.class, "E-ITEM");
        Site site = LoginInfo.getSite();
        em.getTransaction().begin();
        Receivingsummary receivingsummary = new Receivingsummary();
        receivingsummary.setReceivingNo("E-RR-1");
        receivingsummary.setTypeCode(em.find(Transactiontype.class, "RR"));
        // Two lines at 2.5 with 10% off: i = 1 receives 10 and is not VAT-able, i = 2 receives 20
        // and is VAT-able.
        for (int i = 1; i <= 2; i++) {
            Receiving receiving = new Receiving();
            receiving.setReceivingNo(receivingsummary);
            receiving.setItemCode(item);
            receiving.setReceivedQuantity(10D * i);
            receiving.setPrice(2.5);
            receiving.setPercentage1(0.1F);
            receiving.setVatable(i == 2);
            receivingsummary.getReceivingList().add(receiving);
        }
        em.persist(receivingsummary);

        Transfersummary transfersummary = new Transfersummary();
        transfersummary.setTransferNo("E-ST-1");
        transfersummary.setSiteCode1(site);
        transfersummary.setSiteCode2(site);
        em.persist(transfersummary);
        Transfer transfer = new Transfer();
        transfer.setTransferNo(transfersummary);
        transfer.setItemCode(item);
        transfer.setReceivedQty(3);
        em.persist(transfer);
        em.getTransaction().commit();
        // The transfer's generated ID is in place once the commit returns.
        assertNotNull(transfer.getTransferID());

        // Clearing detaches every object, so the finds below read rows back from the database
        // instead of returning the instances just saved.
        em.clear();
        Receivingsummary saved = em.find(Receivingsummary.class, "E-RR-1");
        assertEquals(2, saved.getNumberOfItems());
        // 10 and 20 received at 2.5 less 10%; the second line's amount includes 12% VAT.
        assertEquals(22.5, saved.getReceivingList().get(0).getAmount(), 0.001);
        assertEquals(45D, saved.getReceivingList().get(1).getAmount(), 0.001);
        // The VAT inside the 45: 45 - 45 / 1.12 = 4.82.
        assertEquals(4.82, saved.getReceivingList().get(1).getVatAmount(), 0.001);
        // The total adds both line amounts: 22.5 + 45 = 67.5.
        assertEquals(67.5, saved.getTotalAmount(), 0.001);
        assertEquals(item, saved.getReceivingList().get(0).getItemCode());
        assertNotNull(em.find(Transfer.class, transfer.getTransferID()));
    }
}
