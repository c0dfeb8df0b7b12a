/*
 * Unit tests of the withdrawal summary's derived values, with no database: totals and balances
 * over its lines, a discount given as a percentage, spreading payments and the discount over the
 * lines, and what setting a customer copies and fires. The helpers build a line from released and
 * received quantities and a price, a summary over a mutable copy of the lines, and a payment.
 * events records the last new value fired for each property, so a test can check what a listener
 * would have seen.
 */
package entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class WithdrawalsummaryTest {

    private static Withdrawal line(Double released, Double received, double price) {
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.setReleasedQuantity(released);
        withdrawal.setReceivedQuantity(received);
        withdrawal.setPrice(price);
        return withdrawal;
    }

    private static Withdrawalsummary summary(Withdrawal... lines) {
        Withdrawalsummary withdrawalsummary = new Withdrawalsummary();
        withdrawalsummary.setWithdrawalList(new ArrayList<>(Arrays.asList(lines)));
        return withdrawalsummary;
    }

    private static Payment payment(double paidAmount) {
        Payment payment = new Payment();
        payment.setPaidAmount(paidAmount);
        return payment;
    }

    // The last value fired for each property.
    private static Map<String, Object> events(Withdrawalsummary withdrawalsummary) {
        Map<String, Object> events = new HashMap<>();
        withdrawalsummary.addPropertyChangeListener(evt -> events.put(evt.getPropertyName(), evt.getNewValue()));
        return events;
    }

    @Test
    public void totalsBalancesAndDiscountFromPercentage() {
        // The cancelled line still counts among the 3 items but adds nothing to the amounts.
        Withdrawal cancelled = line(2D, null, 100);
        cancelled.setWithdrawalStatus('C');
        Withdrawalsummary withdrawalsummary = summary(line(10D, 8D, 5), line(4D, 4D, 2.5), cancelled);
        withdrawalsummary.setDiscount(5D);

        assertEquals(3, withdrawalsummary.getNumberOfItems());
        // The original amount uses released quantities, 10 x 5 + 4 x 2.5 = 60; the gross uses
        // received ones, 8 x 5 + 4 x 2.5 = 50; the total is 50 less the discount of 5.
        assertEquals(60D, withdrawalsummary.getOriginalAmount(), 0.001);
        assertEquals(50D, withdrawalsummary.getGrossAmount(), 0.001);
        assertEquals(45D, withdrawalsummary.getTotalAmount(), 0.001);
        assertEquals(45D, withdrawalsummary.getDiscountedAmount(), 0.001);
        assertEquals(45D, withdrawalsummary.getBalance(), 0.001);
        assertEquals(4D, withdrawalsummary.getOrderBalance(), 0.001);

        // A gross of 1120 at 5%: 56 for a plain customer (or none), 50 with the special discount.
        withdrawalsummary = summary(line(112D, 112D, 10));
        // 1120 x 0.05 = 56, leaving a total of 1120 - 56 = 1064.
        withdrawalsummary.setDiscountPercentage(0.05);
        assertEquals(56D, withdrawalsummary.getDiscount(), 0.001);
        assertEquals(1064D, withdrawalsummary.getTotalAmount(), 0.001);
        Customer customer = new Customer();
        withdrawalsummary.setCustomerCode(customer);
        // The percentage is set again after each customer change, so the discount is computed
        // again against the current customer.
        withdrawalsummary.setDiscountPercentage(0.05);
        assertEquals(56D, withdrawalsummary.getDiscount(), 0.001);
        customer.setSpecialDiscount(true);
        withdrawalsummary.setDiscountPercentage(0.05);
        // With the special discount, 5% is taken of 1120 / 1.12 = 1000, giving 50.
        assertEquals(50D, withdrawalsummary.getDiscount(), 0.001);
    }

    @Test
    public void reassignPaymentsSpreadsPaymentsAndDiscountOverTheLines() {
        // Spread: 45 paid plus the discount of 5 covers both lines (40 and 10) exactly.
        Withdrawalsummary withdrawalsummary = summary(line(8D, 8D, 5), line(4D, 4D, 2.5));
        withdrawalsummary.setDiscount(5D);
        withdrawalsummary.setPaymentList(Arrays.asList(payment(30), payment(15)));
        // Attached just before the call, so the map holds what reassignPayments fires.
        Map<String, Object> events = events(withdrawalsummary);
        withdrawalsummary.reassignPayments();
        // The list is read once; the later checks rely on each call updating these same line
        // objects.
        List<Withdrawal> lines = withdrawalsummary.getWithdrawalList();
        assertEquals(40D, lines.get(0).getPaidAmount(), 0.001);
        assertEquals(10D, lines.get(1).getPaidAmount(), 0.001);
        // Lines of 40 and 10 make 50, less the discount of 5 is 45, and the payments of 30 + 15
        // bring it to 0.
        assertEquals(0D, (Double) events.get("balance"), 0.001);

        // Shortfall: 20 + 5 goes to the first line; the second gets nothing.
        withdrawalsummary.setPaymentList(Arrays.asList(payment(20)));
        withdrawalsummary.reassignPayments();
        assertEquals(25D, lines.get(0).getPaidAmount(), 0.001);
        assertEquals(0D, lines.get(1).getPaidAmount(), 0.001);
        // 45 owed less 20 paid leaves 25.
        assertEquals(25D, (Double) events.get("balance"), 0.001);

        // Overpayment: the 15 left over goes to the last line.
        withdrawalsummary.setPaymentList(Arrays.asList(payment(60)));
        withdrawalsummary.reassignPayments();
        assertEquals(40D, lines.get(0).getPaidAmount(), 0.001);
        assertEquals(25D, lines.get(1).getPaidAmount(), 0.001);
        // 45 owed less 60 paid leaves -15.
        assertEquals(-15D, (Double) events.get("balance"), 0.001);
    }

    @Test
    public void customerChangeCopiesSalesmanTermsDiscountAndEwtAndGivesCredit() {
        Customer customer = new Customer();
        Salesman salesman = new Salesman();
        Terms terms = new Terms();
        customer.setSalesManCode(salesman);
        customer.setTermCode(terms);
        customer.setDiscount(10D);
        customer.setEwt(true);
        customer.setCreditLimit(1000D);
        // The cancelled document's 200 is left out of the credit; the open one holds 300.
        Withdrawalsummary cancelled = summary(line(20D, 20D, 10));
        cancelled.setStatus('C');
        customer.getWithdrawalsummaryList().add(summary(line(30D, 30D, 10)));
        customer.getWithdrawalsummaryList().add(cancelled);

        Withdrawal withdrawal = line(10D, 10D, 10);
        Withdrawalsummary withdrawalsummary = summary(withdrawal);
        withdrawal.setWithdrawalNo(withdrawalsummary);
        // Attached before the customer is set, so the credit fired during that call is captured.
        Map<String, Object> events = events(withdrawalsummary);
        withdrawalsummary.setCustomerCode(customer);

        assertSame(salesman, withdrawalsummary.getSalesManCode());
        assertSame(terms, withdrawalsummary.getTermCode());
        assertEquals(10D, withdrawalsummary.getDiscount(), 0D);
        assertTrue(withdrawalsummary.isEwt());
        // With EWT, 1% of the amount net of VAT is withheld: 100 - 100 / 1.12 * 0.01.
        assertEquals(99.11, withdrawal.getAmount(), 0.001);
        assertTrue(customer.getWithdrawalsummaryList().contains(withdrawalsummary));
        // Credit: the limit less the balances of the customer's documents that are not cancelled.
        assertEquals(700D, (Double) events.get("credit"), 0.001);
        // Read afterward, the credit also takes off this document's own balance, 99.11 less its
        // discount of 10, giving 1000 - 300 - 89.11 = 610.89.
        assertEquals(1000D - 300D - (99.11 - 10D), withdrawalsummary.getCredit(), 0.001);

        // A new summary takes the customer before it has any line.
        Withdrawalsummary fresh = new Withdrawalsummary();
        fresh.setCustomerCode(customer);
        assertTrue(fresh.isEwt());
        // With no lines, the copied discount of 10 alone makes the balance -10.
        assertEquals(-10D, fresh.getBalance(), 0.001);
    }
}
