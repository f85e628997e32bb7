/*
 * Serves automated-test queries about bills identified by their business numbers. One endpoint
 * reports split results. Two endpoints share BillTestService.abandonOrHCCount and differ only in
 * the integer flag they pass. Each method takes a list of bill numbers from the request body and
 * returns the service's Response directly.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillAutomationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.core.service.BillTestService;
import com.calnelor.xplatframework.controller.BaseController;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用於自动化测试 系统接口
 *
 *
 */
@RestController
@MsPhoenixBillApi
public class BillAutomationController extends BaseController implements BillAutomationApi {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private BillTestService billTestService;


    @Override
    public Response querySplitResult(@ApiParam(value = "业务单号", required = true) @RequestBody List<String> salesBillNos) {
        return billTestService.querySplitResult(salesBillNos);
    }

    @Override
    public Response abandonCount(@ApiParam(value = "业务单号", required = true) @RequestBody List<String> salesBillNos) {
        // Flag 2 is what routes abandonOrHCCount to the abandon count; HCCount uses 1.
        return billTestService.abandonOrHCCount(salesBillNos, 2);
    }

    @Override
    public Response HCCount(@ApiParam(value = "业务单号", required = true) @RequestBody List<String> salesBillNos) {
        // Flag 1 selects the HC count in the shared counting method.
        return billTestService.abandonOrHCCount(salesBillNos, 1);
    }
}
