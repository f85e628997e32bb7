/*
 * Exposes two split-related operations. One returns the bill list from a split log query through
 * BillSplitLogService. The other builds a split rule for a given bill through SplitServiceImpl and
 * always wraps it as a successful response.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.BillSplitLogApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillSplitLogRequest;
import com.calnelor.phoenix.bill.services.BillSplitLogService;
import com.calnelor.phoenix.bill.services.impl.split.SplitServiceImpl;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.seller.invoice.client.model.SplitRule;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillSplitLogApiController implements BillSplitLogApi {
    private static final Logger logger = LoggerFactory.getLogger(BillSplitLogApiController.class);

    @Autowired
    private BillSplitLogService billSplitLogService;

    /**
     * The concrete SplitServiceImpl is injected by class rather than through an interface.
     */
    @Autowired
    private SplitServiceImpl splitServiceImpl;

    @Override
    public Response splitResult(@ApiParam(value = "请求体", required = true) @RequestBody BillSplitLogRequest request) {
        return billSplitLogService.getOperationBillList(request);
    }

    /**
     * The rule that best matches the bill's conditions (no rule id is given).
     */
    @Override
    public Response<SplitRule> buildSplitRule(@ApiParam(value = "请求体", required = true) @RequestBody BillInfo request) {
        // The first and third arguments are null, and the result is always wrapped with the
        // message ok.
        return Response.ok("ok", splitServiceImpl.buildSplitRule(null, request, null));
    }
}
