/*
 * A blocking variant of pre-invoice generation: Bill2PreInvoiceService splits the request body on
 * the request thread, and the resulting list is returned directly in the response with the elapsed
 * time logged.
 */
package com.calnelor.phoenix.split.controller;

import com.google.common.base.Stopwatch;
import com.calnelor.phoenix.split.model.BaseResponse;
import com.calnelor.phoenix.split.model.CreatePreInvoiceParam;
import com.calnelor.phoenix.split.model.SplitPreInvoiceInfo;
import com.calnelor.phoenix.split.service.impl.Bill2PreInvoiceService;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Registered only when the prod profile is not active, so this inline path exists only outside
 * production.
 */
@Profile("!prod")
@RestController
public class SynchronizationPreInvoiceGenerateController {

    @Autowired
    private Bill2PreInvoiceService bill2PreInvoiceService;

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * The tenantId from the path is only logged; it is not passed to the split.
     */
    @RequestMapping(path = "/{tenantId}/invoice/v1/synchronization/pre-invoices",method = RequestMethod.POST)
    public BaseResponse<List<SplitPreInvoiceInfo>> sendSplitMsg(@PathVariable("tenantId") long tenantId, @RequestBody @Valid CreatePreInvoiceParam createPreInvoiceParam) {
        // The stopwatch covers logging, splitting and building the response; the time is logged
        // only on success, because an exception from the split leaves the method before the timing
        // log.
        Stopwatch stopwatch = Stopwatch.createStarted();
        logger.info("receiver split request, tenantId = {}, params = {}", tenantId, createPreInvoiceParam);
        // Splits inline and returns the pre-invoices in the response. Unlike the queued endpoint,
        // the body is checked with @Valid; a missing rule code falls back to "default".
        List<SplitPreInvoiceInfo> data = bill2PreInvoiceService.createPreInvoiceFromBill(createPreInvoiceParam.getBillInfo(),createPreInvoiceParam.getRule(),createPreInvoiceParam.getRuleCode() == null ? "default": createPreInvoiceParam.getRuleCode());
        BaseResponse<List<SplitPreInvoiceInfo>> baseResponse = BaseResponse.Ok();
        baseResponse.setResult(data);
        logger.info("generate pre_invoice elapsed time = {} ms", stopwatch.elapsed().toMillis());
        return baseResponse;
    }
}
