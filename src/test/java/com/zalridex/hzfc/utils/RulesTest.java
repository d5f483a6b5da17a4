package com.zalridex.hzfc.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the login checks rest on (the calculators' rules are tested through their screens). */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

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
