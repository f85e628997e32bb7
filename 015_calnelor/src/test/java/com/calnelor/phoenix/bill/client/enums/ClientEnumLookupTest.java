/*
 * Pins the static lookup helpers of the client enums and BillInvoiceStatus. Each test feeds known,
 * unknown, null or mixed-case input and asserts the value, the fallback or the exception.
 */
package com.calnelor.phoenix.bill.client.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;

import org.junit.jupiter.api.Test;

class ClientEnumLookupTest {

    @Test
    void fieldMappingTranslatesOutwardNames() {
        assertEquals("purchaserName", FieldMappingEnum.getTo("buyerName"));
        assertEquals("salesbillNo", FieldMappingEnum.getTo("bizOrderNo"));
        // An unmapped name yields an empty string, not null.
        assertEquals("", FieldMappingEnum.getTo("unknown"));
    }

    @Test
    void splitTypeChecksCodes() {
        assertTrue(SplitType.isValid(0));
        assertFalse(SplitType.isValid(42));
        assertEquals(SplitType.NO_PREVIEW.value(), SplitType.pageSplitTypeCheck(1));
        // A null split type falls back to MANUAL's value, while 1 maps to NO_PREVIEW's value.
        assertEquals(SplitType.MANUAL.value(), SplitType.pageSplitTypeCheck(null));
    }

    @Test
    void operatorIsFoundIgnoringCase() {
        // Lookup by name ignores case, so "Not_In" finds not_in; an unknown name gives null, and
        // an empty name is not valid.
        assertSame(OperatorV2.not_in, OperatorV2.getEnumByName("Not_In"));
        assertNull(OperatorV2.getEnumByName("between"));
        assertFalse(OperatorV2.isValid(""));
    }

    @Test
    void codeLookupsFallBackAsDocumented() {
        assertSame(BillMergeType.AUTO_MERGE, BillMergeType.of(2));
        // Unknown codes differ per enum: BillMergeType falls back to NONE, BillUpdateOpType
        // returns null, and BillInvoiceStatus throws.
        assertSame(BillMergeType.NONE, BillMergeType.of(7));
        assertSame(BillUpdateOpType.BILL_SUPPLEMENT, BillUpdateOpType.of(2));
        assertNull(BillUpdateOpType.of(3));
        assertSame(BillInvoiceStatus.MatchedBill, BillInvoiceStatus.fromValue(1));
        assertThrows(RuntimeException.class, () -> BillInvoiceStatus.fromValue(5));
    }
}
