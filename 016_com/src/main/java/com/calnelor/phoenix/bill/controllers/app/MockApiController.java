/*
 * Lets a caller run the automatic split-and-issue job or the automatic red-flush job on demand for
 * one rule id taken from the URL path. Each endpoint calls the job bean directly and turns the
 * outcome into a Response. The message from the job's ReturnT becomes the OK message, and any
 * exception becomes a failed response carrying the exception message. No state is kept between
 * calls.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.infrastructure.job.VirtualInvoiceAutoRedFlushJob;
import com.calnelor.phoenix.bill.infrastructure.job.VirtualInvoiceAutoSplitAndMakeoutJob;
import com.calnelor.xplatframework.model.Response;
import com.xxl.job.core.biz.model.ReturnT;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * 手动触发自动开票/自动红冲job的mock接口
 */
@PhoenixBillApiV1
public class MockApiController {

    private static final Logger log = LoggerFactory.getLogger(MockApiController.class);

    @Autowired
    private VirtualInvoiceAutoSplitAndMakeoutJob virtualInvoiceAutoSplitAndMakeoutJob;

    @Autowired
    private VirtualInvoiceAutoRedFlushJob virtualInvoiceAutoRedFlushJob;

    @ApiOperation(
            value = "mock自动开票job",
            notes = "",
            response = BillResponse.class,
            authorizations = {
                    @Authorization(value = "x-access-token")
            },
            tags = {"BillQuery"})
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "response",
                            response = Response.class
                    )
            })
    @PostMapping(
            value = "seller/autoIssue/mockSplitAndMakeOutJob/{ruleId}",
            produces = {"application/json"}
    )
    public Response mockSplitAndMakeOutJob(@PathVariable String ruleId) {
        try {
            // The rule id is passed through as a raw string. The ReturnT code is not read, so only
            // its message decides what the caller sees, even when the job reports failure through
            // its code.
            ReturnT<String> executeRet = virtualInvoiceAutoSplitAndMakeoutJob.autoSplitAndMakeout(ruleId);

            return Response.ok(executeRet.getMsg());
        } catch (Exception e) {
            // Catching Exception means the caller gets a failed Response rather than a server
            // error. The message is null for exceptions created without one.
            return Response.failed(e.getMessage());
        }
    }

    @ApiOperation(
            value = "mock自动红冲job",
            notes = "",
            response = Response.class,
            authorizations = {
                    @Authorization(value = "x-access-token")
            },
            tags = {"BillQuery"})
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "response",
                            response = Response.class
                    )
            })
    @PostMapping(
            value = "seller/autoIssue/mockAutoRedFlushJob/{ruleId}",
            produces = {"application/json"}
    )
    public Response mockAutoRedFlushJob(@PathVariable String ruleId) {
        try {
            // Follows the same pattern as the split job but calls the red-flush job's execute
            // method with the rule id; the ReturnT code is again not read.
            ReturnT<String> executeRet = virtualInvoiceAutoRedFlushJob.execute(ruleId);

            return Response.ok(executeRet.getMsg());
        } catch (Exception e) {
            return Response.failed(e.getMessage());
        }
    }

}
