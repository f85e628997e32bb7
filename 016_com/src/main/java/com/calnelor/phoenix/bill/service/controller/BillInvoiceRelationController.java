/*
 * Serves the link between bills and invoices: looking up the invoices on a bill, saving or
 * removing a bill–invoice relation, and handling relations coming from invoice reconciliation.
 * Each method hands its input to BillInvoiceRelationService and returns the result unchanged.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillInvoiceRelationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillInvoiceRelation;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.QueryInvoicesByBillId;
import com.calnelor.phoenix.bill.client.model.ReconInvoiceMatchBillRequest;
import com.calnelor.phoenix.bill.core.service.BillInvoiceRelationService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillInvoiceRelationController implements BillInvoiceRelationApi{

    @Autowired
    private BillInvoiceRelationService billInvoiceRelationService;

    /**
     * Only the bill id is taken from the query object and passed on, so a null
     * queryInvoicesByBillId throws a NullPointerException here before the service is reached.
     */
    @Override
    public GetInvoiceResponse queryInvoicesByBillId( QueryInvoicesByBillId queryInvoicesByBillId) {
        return billInvoiceRelationService.queryBillInvoiceRelationByBillsId(queryInvoicesByBillId.getBillId());
    }

    /**
     * The body is required, so Spring rejects a request without one before this method runs; save
     * and unlink take the same BillInvoiceRelation type.
     */
    @Override
    public Response saveBillInvoiceRelation(@ApiParam("saveBillInvoiceRelationRequest") @RequestBody(required = true) BillInvoiceRelation saveBillInvoiceRelationRequest) {
        return billInvoiceRelationService.saveBillInvoicereleation(saveBillInvoiceRelationRequest);
    }

    @Override
    public Response unlinkBillInvoiceRelation(@ApiParam("unlinkBillInvoiceRelationRequest") @RequestBody(required = true) BillInvoiceRelation unlinkBillInvoiceRelationRequest) {
        return billInvoiceRelationService.unlinkBillInvoiceReleation(unlinkBillInvoiceRelationRequest);
    }

    /**
     * Reconciliation-driven relation changes use their own request type,
     * ReconInvoiceMatchBillRequest, rather than BillInvoiceRelation.
     */
    @Override
    public Response dealWithReconInvoiceAndBillRelations(@RequestBody ReconInvoiceMatchBillRequest request) {
        return billInvoiceRelationService.dealWithReconInvoiceAndBillRelations(request);
    }
}
