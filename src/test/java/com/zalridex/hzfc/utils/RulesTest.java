package com.zalridex.hzfc.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the loan, commission and login checks rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void equalInstalmentsGiveMonthlyPaymentTotalAndInterest() {
        double[] r = CalculatorUtils.calculateInterest(70, 20, 4.9);
        assertEquals(4581.11, r[0], 0.01);   // yuan a month
        assertEquals(109.9466, r[1], 0.0001); // total repaid, 10k yuan
        assertEquals(39.9466, r[2], 0.0001);  // interest, 10k yuan
    }

    @Test
    public void equalPrincipalGivesFirstMonthDecreaseInterestAndTotal() {
        double[] r = CalculatorUtils.calculateCapital(100, 20, 4.9);
        assertEquals(8250.00, r[0], 0.01);
        assertEquals(17.01, r[1], 0.01);
        assertEquals(49.2042, r[2], 0.0001);
        assertEquals(149.2042, r[3], 0.0001);
    }

    @Test
    public void downPaymentIsTenthsOfThePriceRounded() {
        assertEquals(30.0, CalculatorUtils.calculatePercentage(100d, 3d), 0);
        assertEquals(26.0, CalculatorUtils.calculatePercentage(85.5d, 3d), 0);
    }

    @Test
    public void mobileNumbersAreElevenDigitsWithAKnownPrefix() {
        assertTrue(VerifyUtil.isMobileNO("13800000000"));
        assertFalse(VerifyUtil.isMobileNO("12800000000"));
        assertFalse(VerifyUtil.isMobileNO("1380000000"));
        assertFalse(VerifyUtil.isMobileNO(""));
        assertEquals("15912345678", VerifyUtil.getMobileNum("+8615912345678"));
        assertNull(VerifyUtil.getMobileNum("tel 15912345678"));
    }
}
