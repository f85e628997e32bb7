/*
 * Serves the endpoints declared on BillAndInvoiceForCooperationApi and carries the
 * @DistributeOpenApi marker. Each of the four methods hands its request body unchanged to
 * BillAndInvoiceForCooperationClient and returns that client's Response as it is. No validation or
 * mapping happens here, so request and response rules come from the client side.
 */
package com.calnelor.phoenix.seller.openapi.controller;

import com.calnelor.phoenix.bill.client.api.BillAndInvoiceForCooperationApi;
import com.calnelor.phoenix.bill.client.model.BillAbandonRequest;
import com.calnelor.phoenix.bill.client.model.BillSyncRequest;
import com.calnelor.phoenix.bill.client.model.InvoiceSyncRequest;
import com.calnelor.phoenix.seller.openapi.annotation.DistributeOpenApi;
import com.calnelor.phoenix.seller.openapi.client.BillAndInvoiceForCooperationClient;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@DistributeOpenApi
public class BillDataDistributeApiController implements BillAndInvoiceForCooperationApi {

    /**
     * Field injection means the client stays null if this controller is created with the no-arg
     * constructor outside Spring.
     */
    @Autowired
    private BillAndInvoiceForCooperationClient billAndInvoiceForCooperationClient;


    public BillDataDistributeApiController() {

    }

    @Override
    public Response billAbandon(@RequestBody BillAbandonRequest request) {
        return billAndInvoiceForCooperationClient.billAbandon(request);
    }

    @Override
    public Response syncBill(@RequestBody BillSyncRequest request) {
        return billAndInvoiceForCooperationClient.syncBill(request);
    }

    @Override
    public Response syncInvalidBill(@RequestBody BillSyncRequest request) {
        return billAndInvoiceForCooperationClient.syncInvalidBill(request);
    }

    @Override
    public Response syncInvoice(@RequestBody InvoiceSyncRequest request) {
        return billAndInvoiceForCooperationClient.syncInvoice(request);
    }

}
