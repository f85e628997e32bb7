/*
 * Checks that a makeout request's lock hash depends on which bill is selected and not on its
 * remark. Every request comes from one helper that includes a single bill.
 */
package com.calnelor.phoenix.bill.client.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class MakeoutInvoiceRequestTest {

    /**
     * Builds a request that selects only the given bill id, with isAllSelected false, and carries
     * the given remark.
     */
    private static MakeoutInvoiceRequest request(String billId, String remark) {
        Include include = new Include();
        include.setSalesbillId(billId);
        MakeoutInvoiceRequest request = new MakeoutInvoiceRequest();
        request.setIsAllSelected(false);
        request.setIncludes(Collections.singletonList(include));
        request.setRemark(remark);
        return request;
    }

    @Test
    void lockHashFollowsTheBillSelectionOnly() {
        assertEquals(request("1", "a").lockObjectHashCode(), request("1", "b").lockObjectHashCode());
        assertNotEquals(request("1", "a").lockObjectHashCode(), request("2", "a").lockObjectHashCode());
    }
}
