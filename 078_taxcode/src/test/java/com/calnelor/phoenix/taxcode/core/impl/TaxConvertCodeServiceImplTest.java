/*
 * Tests checkTaxCode on TaxConvertCodeServiceImpl with a real TaxCodeValidator and a mocked
 * LocalCacheManager that knows exactly one national code. checkTaxCode returns an empty string
 * when a code passes and a message otherwise. On a pass it also copies the national code's name
 * and short name onto the entity. The code helper builds entities from the tax number, policy
 * flag, policy content and rate.
 */
package com.calnelor.phoenix.taxcode.core.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.calnelor.phoenix.taxcode.cache.LocalCacheManager;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxNationalCodeEntity;
import com.calnelor.phoenix.taxcode.validator.TaxCodeValidator;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The checks a tax code passes before it is stored: a 19-digit leaf national code, and the
 * policy rules.
 */
class TaxConvertCodeServiceImplTest {

    private final TaxConvertCodeServiceImpl service = new TaxConvertCodeServiceImpl();

    /**
     * Any national code not stubbed in wire gets Mockito's default null from this mock, so every
     * other code looks unknown to the service.
     */
    private final LocalCacheManager cache = mock(LocalCacheManager.class);

    @BeforeEach
    void wire() {
        // The validator is assigned directly, while the cache field is set by reflection; both
        // take the place of Spring injection.
        service.taxCodeValidator = new TaxCodeValidator();
        org.springframework.test.util.ReflectionTestUtils.setField(service, "localCacheManager", cache);
        TaxNationalCodeEntity rice = new TaxNationalCodeEntity();
        rice.setTaxcodeName("稻谷");
        rice.setTaxcodeShortName("谷物");
        // This is the one 19-digit code the cache knows, with the names the service should copy.
        when(cache.getNationalTaxCode("1010101010000000000")).thenReturn(rice);
    }

    @Test
    void aLeafCodeTakesItsNamesFromTheNationalTable() {
        TaxCodeEntity code = code("1010101010000000000", "0", null, "0.09");
        // An empty string means the code passed every check.
        assertEquals("", service.checkTaxCode(code));
        assertEquals("稻谷", code.getTaxcodeName());
        assertEquals("谷物", code.getTaxcodeShortName());
    }

    @Test
    void aShortOrUnknownCodeIsRefused() {
        // Five digits is neither 19 long nor a leaf, so one message carries both the format error
        // and the demand for the last level.
        String message = service.checkTaxCode(code("10101", "0", null, "0.09"));
        assertTrue(message.contains("格式错误"), message);
        assertTrue(message.contains("需要到末级"), message);
    }

    @Test
    void aNonTaxableCodeNeedsTheNonTaxableContent() {
        // With flag 0, no policy content and rate 0, the message names the non-taxable content.
        String message = service.checkTaxCode(code("6000000000000000000", "0", null, "0"));
        assertTrue(message.contains("【不征税】"), message);
    }

    private static TaxCodeEntity code(String goodsTaxNo, String taxPre, String taxPreCon, String rate) {
        TaxCodeEntity code = new TaxCodeEntity();
        code.setGoodsTaxNo(goodsTaxNo);
        code.setTaxPre(taxPre);
        code.setTaxPreCon(taxPreCon);
        // The rate is built from the string, so "0.09" keeps its scale of two.
        code.setTaxRate(new BigDecimal(rate));
        return code;
    }
}
