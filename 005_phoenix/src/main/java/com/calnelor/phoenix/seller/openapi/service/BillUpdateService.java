/*
 * Declares update operations for bills and business orders; every method takes its request data
 * and reports the outcome as a Response, leaving the actual behavior to implementations.
 */
package com.calnelor.phoenix.seller.openapi.service;

import com.calnelor.phoenix.bill.client.model.BillUpdateExtRequest;
import com.calnelor.phoenix.seller.openapi.model.BizOrderOpenApiUpdateRequest;
import com.calnelor.xplatframework.model.Response;

/**
 * 业务单修改
 */
public interface BillUpdateService {

    Response updateBillExtAfterBilling(BillUpdateExtRequest billUpdateExtRequest);

    Response updateBillExtAfterBillingAndInvoice(BillUpdateExtRequest billUpdateExtRequest);

    Response updateBizOrderUpdateRequest(BizOrderOpenApiUpdateRequest bizOrderUpdateRequest);

    /**
     * Takes the account type and order number as separate arguments alongside the request object.
     */
    Response updateBizOrderItemUpdate(String accountType, String bizOrderNo, BizOrderOpenApiUpdateRequest bizOrderUpdateRequest);
}
