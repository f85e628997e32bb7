package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.BillSplitLogApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillSplitLogRequest;
import com.calnelor.phoenix.bill.services.BillSplitLogService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Exposes bill split results. The request is handed straight to
 * BillSplitLogService.getOperationBillList, which builds the whole response.
 */
@RestController
@MsPhoenixBillApi
public class BillSplitLogApiController implements BillSplitLogApi {
    private static final Logger logger = LoggerFactory.getLogger(BillSplitLogApiController.class);

    @Autowired
    private BillSplitLogService billSplitLogService;

    @Override
    public Response splitResult(@ApiParam(value = "请求体", required = true) @RequestBody BillSplitLogRequest request) {
        return billSplitLogService.getOperationBillList(request);
    }
}
