/*
 * Wraps a list of seller invoices in the framework's base response; equals and hashCode also
 * compare the inherited base fields.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetInvoiceResponse extends BaseResponse {
    private List<BillQuerySellerInvoice> result;

    /**
     * Sets result and returns this so calls can chain, unlike the Lombok setter, which returns
     * nothing.
     */
    public GetInvoiceResponse result(List<BillQuerySellerInvoice> result) {
        this.result = result;
        return this;
    }
}
