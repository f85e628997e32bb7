// Stand-in for the maker's collaborative client (not served): builds a CooperationRequest, written from its callers.
package com.calnelor.collaborative.model;

import com.calnelor.collaborative.enums.InvoiceSendType;
import com.calnelor.collaborative.enums.SalesInfoMode;

import java.util.List;

public class CoopertionRequestBuilder {

    private final CooperationRequest request = new CooperationRequest();

    public CoopertionRequestBuilder invoiceIdList(List<Long> invoiceIdList) {
        request.setInvoiceIdList(invoiceIdList);
        return this;
    }

    public CoopertionRequestBuilder salesBillId(Long salesBillId) {
        request.setSalesBillId(salesBillId);
        return this;
    }

    public CoopertionRequestBuilder salesInfoMode(SalesInfoMode salesInfoMode) {
        request.setSaleInfoModeType(salesInfoMode);
        return this;
    }

    public CoopertionRequestBuilder sendTypeList(List<InvoiceSendType> sendTypeList) {
        request.setSendTypeList(sendTypeList);
        return this;
    }

    /**
     * The request as built so far; later calls on the builder change the same request.
     */
    public CooperationRequest toRequest() {
        return request;
    }
}
