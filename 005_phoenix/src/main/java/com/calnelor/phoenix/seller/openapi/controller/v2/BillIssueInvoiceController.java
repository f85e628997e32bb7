/*
 * Serves invoice issuing by business order number on two POST paths that differ only by the
 * "/open/api" prefix. Both paths run the same validation in issueByBizorderNumber3 before calling
 * BillInvoiceIssueClient. Validation fails fast: the first broken rule returns an OpenApiResponse
 * carrying the SYSTEM0006 code, plus a reason appended to that code's description, and the client
 * is never called. Requests that pass every check get the client's response back unchanged.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.model.BillIssueInvoiceRequest;
import com.calnelor.phoenix.seller.openapi.client.BillInvoiceIssueClient;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.seller.config.client.model.ResponseV2;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * BillIssueInvoiceController
 **/
@RestController
public class BillIssueInvoiceController {

    private final BillInvoiceIssueClient billInvoiceIssueClient;

    /**
     * Constructor injection keeps the client final, so every instance of this controller always
     * has its client set.
     */
    public BillIssueInvoiceController(BillInvoiceIssueClient billInvoiceIssueClient) {
        this.billInvoiceIssueClient = billInvoiceIssueClient;
    }

    @ApiOperation(value = "根据业务单号开票[YL21028]", nickname = "", notes = "", response = ResponseV2.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags = {"openApi-V2"})
        @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = ResponseV2.class)})
        @RequestMapping(value = "/bizorder/{tenantCode}/default/v1/bizorders/task/issue-by-bizorderno",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public OpenApiResponse<String> issueByBizorderNumber(@ApiParam(value = "租户代码",required=true) @PathVariable("tenantCode") String tenantCode,@ApiParam(value = "按业务单号开票"  )  @RequestBody BillIssueInvoiceRequest billIssueInvoiceRequest) {
        // Delegates to the shared validator so that this route and the "/open/api" route cannot
        // drift apart in their rules.
        return issueByBizorderNumber3(tenantCode, billIssueInvoiceRequest);
    }

    /**
     * The checks run in a fixed order: tenant code, body, order number, seller identifiers, then
     * terminal code. Only the first failure is reported. The tenant code is checked here, but the
     * client call receives only the request body.
     */
    private OpenApiResponse<String> issueByBizorderNumber3(String tenantCode, BillIssueInvoiceRequest billIssueInvoiceRequest) {
        if (StringUtils.isBlank(tenantCode)) {
            OpenApiResponse<String> response = new OpenApiResponse<>();
            response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
            response.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription() + ":租户代码不能为空");
            return response;
        }
        // This null check has to come before any getter is called on the body; without it the
        // later checks would throw NullPointerException. This failure adds no reason text to the
        // description.
        if (Objects.isNull(billIssueInvoiceRequest)) {
            OpenApiResponse<String> response = new OpenApiResponse<>();
            response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
            response.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription());
            return response;
        }
        if (StringUtils.isBlank(billIssueInvoiceRequest.getBizOrderNo())) {
            OpenApiResponse<String> response = new OpenApiResponse<>();
            response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
            response.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription() + ":bizOrderNo参数不能为空");
            return response;
        }
        // The request is rejected only when seller tax number, seller number and issuer tax number
        // are all blank. For example, a request carrying just a seller number passes this check.
        if (StringUtils.isAllBlank(billIssueInvoiceRequest.getSellerTaxNo(), billIssueInvoiceRequest.getSellerNo(),
                billIssueInvoiceRequest.getIssuerTaxNo())) {
            OpenApiResponse<String> response = new OpenApiResponse<>();
            response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
            response.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription() + ":sellerTaxNo、sellerNo、issuerTaxNo不能同时为空");
            return response;
        }
        // A null or blank terminal code is allowed. A non-blank code is limited to 20 characters,
        // so a 20-character code passes and a 21-character code is rejected.
        if (StringUtils.isNotBlank(billIssueInvoiceRequest.getTerminalCode()) && billIssueInvoiceRequest.getTerminalCode().length()>20) {
            OpenApiResponse<String> response = new OpenApiResponse<>();
            response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
            response.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription() + ":TerminalCode长度超过限制");
            return response;
        }
        return billInvoiceIssueClient.issueByBizorderNumber(billIssueInvoiceRequest);
    }

    @ApiOperation(value = "根据业务单号开票（属地集成调用）", nickname = "", notes = "", response = ResponseV2.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags = {"openApi-V2"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = ResponseV2.class)})
    @RequestMapping(value = "/open/api/bizorder/{tenantCode}/default/v1/bizorders/task/issue-by-bizorderno",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public OpenApiResponse<String> issueByBizorderNumber2(@ApiParam(value = "租户代码", required = true) @PathVariable("tenantCode") String tenantCode, @ApiParam(value = "按业务单号开票") @RequestBody BillIssueInvoiceRequest billIssueInvoiceRequest) {
        // Same handler as the route above, so any change to the validation applies to both URLs at
        // once.
        return issueByBizorderNumber3(tenantCode, billIssueInvoiceRequest);
    }
}
