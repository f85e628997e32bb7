/*
 * Tests the pairwise checks of TaxCodeValidator directly. Each check returns an empty string, or
 * an empty builder, when the pair agrees; otherwise it returns a message naming the value
 * required.
 */
package com.calnelor.phoenix.taxcode.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.taxcode.repository.model.TaxCodeInterfaceEntity;

import org.junit.jupiter.api.Test;

/**
 * The rules between preferential policy, its content, the tax rate and the zero-rate flag.
 */
class TaxCodeValidatorTest {

    private final TaxCodeValidator validator = new TaxCodeValidator();

    @Test
    void aPolicyContentNeedsThePolicyFlagAndNoContentNeedsItOff() {
        // Content that is present needs flag 1. Null or empty content needs flag 0.
        assertEquals("", validator.checkTaxPreAndTaxPreCon("1", "免税").toString());
        assertEquals("", validator.checkTaxPreAndTaxPreCon("0", null).toString());
        assertTrue(validator.checkTaxPreAndTaxPreCon("0", "免税").toString().contains("需为【1】"));
        assertTrue(validator.checkTaxPreAndTaxPreCon("1", "").toString().contains("需为【0】"));
    }

    @Test
    void exemptAndSimplifiedContentsFixTheRate() {
        // Exempt content forces rate 0. Simplified collection at 3% pairs with 0.03, while 5%
        // given 0.03 reports 0.05. Null content leaves the rate free.
        assertEquals("", validator.checkTaxRateAndTaxPreCon("免税", "0"));
        assertTrue(validator.checkTaxRateAndTaxPreCon("免税", "0.13").contains("税率需为0"));
        assertEquals("", validator.checkTaxRateAndTaxPreCon("按3%简易征收", "0.03"));
        assertTrue(validator.checkTaxRateAndTaxPreCon("按5%简易征收", "0.03").contains("0.05"));
        assertEquals("", validator.checkTaxRateAndTaxPreCon(null, "0.13"));
    }

    @Test
    void zeroRateFlagFollowsTheContent() {
        // Export refund goes with flag 0 and exemption with flag 1. Non-taxable content with flag
        // 1 is told to use 2. Empty content accepts any flag, even "A".
        assertEquals("", validator.checkZeroTaxAndTaxPreCon("出口退税", "0"));
        assertEquals("", validator.checkZeroTaxAndTaxPreCon("免税", "1"));
        assertTrue(validator.checkZeroTaxAndTaxPreCon("不征税", "1").contains("零税率标识需为2"));
        assertEquals("", validator.checkZeroTaxAndTaxPreCon("", "A"));
    }

    @Test
    void aRowWithoutTaxNumberIsToldToGiveALeafCode() {
        // An empty interface row, with null for both other arguments, still gets the leaf-code
        // message.
        assertTrue(validator.checkGoodsTaxNo(new TaxCodeInterfaceEntity(), null, null).toString().contains("需要到末级"));
    }
}
