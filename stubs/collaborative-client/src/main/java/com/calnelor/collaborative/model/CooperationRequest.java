// Stand-in for the maker's collaborative client (not served): request to cooperate invoices with their sales bills, written from its callers.
package com.calnelor.collaborative.model;

import com.calnelor.collaborative.enums.InvoiceSendType;
import com.calnelor.collaborative.enums.SalesInfoMode;

import java.util.List;

import lombok.Data;

/**
 * Either one invoiceId or an invoiceIdList, all for the one sales bill.
 */
@Data
public class CooperationRequest {

    private Long invoiceId;

    private List<Long> invoiceIdList;

    private Long salesBillId;

    private SalesInfoMode saleInfoModeType;

    private List<InvoiceSendType> sendTypeList;
}
