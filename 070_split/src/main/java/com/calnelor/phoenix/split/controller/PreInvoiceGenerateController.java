/*
 * Accepts a split request and passes it to SplitMsgProcessService, which queues it. It then
 * answers at once with an OK response whose result is the transaction id; the pre-invoices are
 * produced later by the queue consumer.
 */
package com.calnelor.phoenix.split.controller;

import com.calnelor.phoenix.split.api.PreInvoiceGenerateApi;
import com.calnelor.phoenix.split.model.BaseResponse;
import com.calnelor.phoenix.split.model.CreatePreInvoiceParam;
import com.calnelor.phoenix.split.service.SplitMsgProcessService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PreInvoiceGenerateController implements PreInvoiceGenerateApi {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private SplitMsgProcessService splitMsgProcessService;

    @Override
    public BaseResponse<String> sendSplitMsg(@PathVariable("tenantId") long tenantId, @PathVariable("appId") long appId, @RequestBody CreatePreInvoiceParam createPreInvoiceParam) {
        logger.info("receiver split request, tenantId = {}, appId = {} params = {}", tenantId, appId, createPreInvoiceParam);
        // appId is only logged, and the processing uses only the tenant id and the body; the
        // returned txId is the key the later callback carries.
        String txId = splitMsgProcessService.processSplitMsg(tenantId, createPreInvoiceParam);
        BaseResponse<String> baseResponse = BaseResponse.Ok();
        baseResponse.setResult(txId);
        return baseResponse;
    }

}
