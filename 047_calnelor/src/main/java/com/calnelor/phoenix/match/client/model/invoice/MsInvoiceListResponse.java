/*
 * Wraps a MatchInvoiceListDTO payload in the shared MsMatchResponse envelope for the invoice-list
 * reply. It replaces equality, hashing and text output with versions that read no fields.
 */
package com.calnelor.phoenix.match.client.model.invoice;

import com.calnelor.phoenix.match.client.model.MsMatchResponse;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "发票列表返回值")
public class MsInvoiceListResponse extends MsMatchResponse<MatchInvoiceListDTO> {


    /**
     * Any two MsInvoiceListResponse objects are equal once the other side's canEqual accepts them,
     * because no fields are compared here, inherited ones included.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MsInvoiceListResponse)) {
            return false;
        }
        final MsInvoiceListResponse other = (MsInvoiceListResponse) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof MsInvoiceListResponse;
    }

    @Override
    public int hashCode() {
        // The constant 1 keeps hashCode consistent with equals, which treats all instances of this
        // type as equal.
        final int result = 1;
        return 1;
    }

    @Override
    public String toString() {
        return "MsInvoiceListResponse()";
    }
}
