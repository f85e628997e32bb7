/*
 * Manages links between bills and invoices: queries invoices by bill id, saves and unlinks a
 * relation, handles reconciliation matches and lists unused matches. Each call goes to
 * BillInvoiceRelationService, except the unused-match query, which goes to
 * NotUsingBillMatchInvoiceService. Reconciliation runs under one Redisson lock with a fixed name,
 * so across every instance sharing that Redis only one reconciliation request runs at a time.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.BillInvoiceRelationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillInvoiceRelation;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.client.model.QueryInvoicesByBillId;
import com.calnelor.phoenix.bill.client.model.ReconInvoiceMatchBillRequest;
import com.calnelor.phoenix.bill.services.BillInvoiceRelationService;
import com.calnelor.phoenix.bill.services.NotUsingBillMatchInvoiceService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillInvoiceRelationController implements BillInvoiceRelationApi {

    @Autowired
    private BillInvoiceRelationService billInvoiceRelationService;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private NotUsingBillMatchInvoiceService notUsingBillMatchInvoiceService;

    @Override
    public GetInvoiceResponse queryInvoicesByBillId(QueryInvoicesByBillId queryInvoicesByBillId) {
        return billInvoiceRelationService.queryBillInvoiceRelationByBillsId(queryInvoicesByBillId.getBillId());
    }

    @Override
    public Response saveBillInvoiceRelation(@ApiParam("saveBillInvoiceRelationRequest") @RequestBody(required = true) BillInvoiceRelation saveBillInvoiceRelationRequest) {
        return billInvoiceRelationService.saveBillInvoicereleation(saveBillInvoiceRelationRequest);
    }

    @Override
    public Response unlinkBillInvoiceRelation(@ApiParam("unlinkBillInvoiceRelationRequest") @RequestBody(required = true) BillInvoiceRelation unlinkBillInvoiceRelationRequest) {
        return billInvoiceRelationService.unlinkBillInvoiceReleation(unlinkBillInvoiceRelationRequest);
    }

    @Override
    public Response dealWithReconInvoiceAndBillRelations(@RequestBody ReconInvoiceMatchBillRequest request) {
        // The lock name is constant, so the lock is shared by all reconciliation requests whatever
        // the payload.
        RLock lock = redissonClient.getLock("seller-recon-bill-invoice-lock");
        try {
            // The 60-second lease means Redisson frees the lock by itself after that time even if
            // the service is still running or the node has died.
            lock.lock(60, TimeUnit.SECONDS);
            return billInvoiceRelationService.dealWithReconInvoiceAndBillRelations(request);
        } finally {
            // Unlock only if this thread still holds the lock. If the lease ran out or lock()
            // failed, unlocking would throw IllegalMonitorStateException and hide the service's
            // own result or error.
            if (lock != null && lock.isLocked() && lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
    }

    @Override
    public Response queryNotUsingBillAndInvoiceRelations(@RequestBody ManualMatchResultRequest matchResultRequest) {
        return notUsingBillMatchInvoiceService.queryNotUsingBillAndInvoiceRelations(matchResultRequest);
    }
}
