/*
 * Declares the HTTP contract for bill operations as a Spring MVC interface: each method binds a
 * POST path that produces JSON to one request model read from the JSON body, and the implementing
 * controller supplies the behaviour. The operations come in mirrored AR and AP sets under
 * /billOperationAR and /billOperationAP, with identical request and response types, so a change to
 * one side's model changes the other too. The remaining /billOperation paths cover a discount-rate
 * check, submitting and cancelling audits, audit callbacks, audit-form printing, an SAP lock
 * result, a cooperative void request and a mock settlement sync. The interface holds no state and
 * enforces no call order.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.app.api.model.BillDetailInfoRequest;
import com.calnelor.phoenix.bill.app.api.model.BillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.client.model.CooperInvalidBillAuditVo;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.sqs.model.SyncBill;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The Swagger group is "billItem", but every operation below is tagged "BillOperation" and
 * declares the x-access-token authorization, so generated docs list them under that tag; the token
 * declaration is documentation only and enforces nothing here.
 */
@Api(value = "billItem", description = "the billItem API")
public interface BillOperationApi {


    @ApiOperation(value = "按条件批量作废", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = Response.class),
    })
    @RequestMapping(value = "/billOperationAR/abandonBillsAR",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response abandonBillsAR(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest request);


    /**
     * Issues invoices for the bills in MakeoutInvoiceRequest and returns MakeOutInvoiceResponse;
     * the implementation decides that type's content, and the annotation's response class only
     * affects the generated docs.
     */
    @ApiOperation(value = "单据开具发票", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = Response.class),
    })
    @RequestMapping(value = "/billOperationAR/makeOutInvoiceAR",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MakeOutInvoiceResponse makeOutInvoiceAR(@ApiParam(value = "单据开具请求") @RequestBody MakeoutInvoiceRequest request);


    /**
     * Checks discount rates under the shared /billOperation prefix, not the AR or AP prefix, and
     * reuses GetInvoiceSplitRuleRequest and GetInvoiceSplitRuleResponse from the split-rule
     * lookup, so changing those models affects both endpoints.
     */
    @ApiOperation(value = "折扣率校验", notes = "",
            response = GetInvoiceSplitRuleResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = GetInvoiceSplitRuleResponse.class),
    })
    @RequestMapping(value = "/billOperation/verifyDiscountRate",
            produces = {"application/json"},
            method = RequestMethod.POST)
    GetInvoiceSplitRuleResponse verifyDiscountRate(@ApiParam(value = "根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest request);

    /**
     * Splits a discount manually across the bill's lines as described by DiscountRequest; the
     * result is reported only through the generic Response wrapper.
     */
    @ApiOperation(value = "手动分摊折扣", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = Response.class),
    })
    @RequestMapping(value = "/billOperationAR/manualSplitDiscountAR",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response manualSplitDiscountAR(@ApiParam(value = "手动分摊折扣", required = true) @RequestBody DiscountRequest request);


    /**
     * Looks up the invoice split rules and header details needed for invoicing from the selected
     * bill lines; it shares its request and response types with verifyDiscountRate and
     * getInvoiceSplitRuleAP.
     */
    @ApiOperation(value = "根据单据明细取拆票规则", notes = "",
            response = GetInvoiceSplitRuleResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = GetInvoiceSplitRuleResponse.class),
    })
    @RequestMapping(value = "/billOperationAR/getInvoiceSplitRuleAR",
            produces = {"application/json"},
            method = RequestMethod.POST)
    GetInvoiceSplitRuleResponse getInvoiceSplitRuleAR(@ApiParam(value = "根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest request);


    /**
     * Returns the invoices linked to a set of bill primary keys, carried in
     * GetInvoiceByBillIdsRequest.
     */
    @ApiOperation(value = "根据单据主键集合查询发票", notes = "",
            response = GetInvoiceResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = GetInvoiceResponse.class),
    })
    @RequestMapping(value = "/billOperationAR/getInvoiceByBillIdsAR",
            produces = {"application/json"},
            method = RequestMethod.POST)
    GetInvoiceResponse getInvoiceByBillIdsAR(@ApiParam(value = "根据选择单据获取发票列表") @RequestBody GetInvoiceByBillIdsRequest request);

    /**
     * Returns the invoices for selected bill lines rather than whole bills; its Swagger summary
     * matches the bill-id lookup, so the path and request type are what tell the two apart.
     */
    @ApiOperation(value = "根据单据主键集合查询发票", notes = "",
            response = GetInvoiceResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = GetInvoiceResponse.class),
    })
    @RequestMapping(value = "/billOperationAR/getInvoiceByBillItemIdsAR",
            produces = {"application/json"},
            method = RequestMethod.POST)
    GetInvoiceResponse getInvoiceByBillItemIdsAR(@ApiParam(value = "根据选择单据明细获取发票列表") @RequestBody GetInvoiceByBillItemIdsRequest request);


    /**
     * Returns a bill together with its line details; unlike most request types here,
     * BillDetailInfoRequest comes from the app.api.model package.
     */
    @ApiOperation(value = "查询单据及明细详情", notes = "",
            response = BillDetailInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = BillDetailInfoResponse.class),
    })
    @RequestMapping(value = "/billOperationAR/getBillDetailInfoAR",
            produces = {"application/json"},
            method = RequestMethod.POST)
    BillDetailInfoResponse getBillDetailInfoAR(@ApiParam(value = "查询单据及明细详情") @RequestBody BillDetailInfoRequest request);


    /**
     * Returns only the bill's header information, using the app-side BillMainInfoRequest and the
     * client-side BillMainInfoResponse.
     */
    @ApiOperation(value = "查询单据主信息详情", notes = "",
            response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = BillMainInfoResponse.class),
    })
    @RequestMapping(value = "/billOperationAR/getBillMainInfoAR",
            produces = {"application/json"},
            method = RequestMethod.POST)
    BillMainInfoResponse getBillMainInfoAR(@ApiParam(value = "查询单据主信息详情") @RequestBody BillMainInfoRequest request);








    /**
     * AP counterpart of abandonBillsAR: same BillRequest filter body and same required-body rule,
     * mapped under /billOperationAP.
     */
    @ApiOperation(value = "按条件批量作废", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = Response.class),
    })
    @RequestMapping(value = "/billOperationAP/abandonBillsAP",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response abandonBillsAP(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest request);


    /**
     * AP counterpart of makeOutInvoiceAR, taking the same MakeoutInvoiceRequest and returning
     * MakeOutInvoiceResponse.
     */
    @ApiOperation(value = "单据开具发票", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = Response.class),
    })
    @RequestMapping(value = "/billOperationAP/makeOutInvoiceAP",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MakeOutInvoiceResponse makeOutInvoiceAP(@ApiParam(value = "单据开具请求") @RequestBody MakeoutInvoiceRequest request);


    /**
     * AP counterpart of manualSplitDiscountAR; the DiscountRequest body is required and an empty
     * body fails binding.
     */
    @ApiOperation(value = "手动分摊折扣", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = Response.class),
    })
    @RequestMapping(value = "/billOperationAP/manualSplitDiscountAP",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response manualSplitDiscountAP(@ApiParam(value = "手动分摊折扣", required = true) @RequestBody DiscountRequest request);


    /**
     * AP counterpart of getInvoiceSplitRuleAR with the same request and response models.
     */
    @ApiOperation(value = "根据单据明细取拆票规则", notes = "",
            response = GetInvoiceSplitRuleResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = GetInvoiceSplitRuleResponse.class),
    })
    @RequestMapping(value = "/billOperationAP/getInvoiceSplitRuleAP",
            produces = {"application/json"},
            method = RequestMethod.POST)
    GetInvoiceSplitRuleResponse getInvoiceSplitRuleAP(@ApiParam(value = "根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest request);


    /**
     * AP counterpart of getInvoiceByBillIdsAR, looking up invoices by bill primary keys.
     */
    @ApiOperation(value = "根据单据主键集合查询发票", notes = "",
            response = GetInvoiceResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = GetInvoiceResponse.class),
    })
    @RequestMapping(value = "/billOperationAP/getInvoiceByBillIdsAP",
            produces = {"application/json"},
            method = RequestMethod.POST)
    GetInvoiceResponse getInvoiceByBillIdsAP(@ApiParam(value = "根据选择单据获取发票列表") @RequestBody GetInvoiceByBillIdsRequest request);

    /**
     * AP counterpart of getInvoiceByBillItemIdsAR, looking up invoices by bill line ids.
     */
    @ApiOperation(value = "根据单据主键集合查询发票", notes = "",
            response = GetInvoiceResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = GetInvoiceResponse.class),
    })
    @RequestMapping(value = "/billOperationAP/getInvoiceByBillItemIdsAP",
            produces = {"application/json"},
            method = RequestMethod.POST)
    GetInvoiceResponse getInvoiceByBillItemIdsAP(@ApiParam(value = "根据选择单据明细获取发票列表") @RequestBody GetInvoiceByBillItemIdsRequest request);


    /**
     * AP counterpart of getBillDetailInfoAR, returning a bill with its line details.
     */
    @ApiOperation(value = "查询单据及明细详情", notes = "",
            response = BillDetailInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = BillDetailInfoResponse.class),
    })
    @RequestMapping(value = "/billOperationAP/getBillDetailInfoAP",
            produces = {"application/json"},
            method = RequestMethod.POST)
    BillDetailInfoResponse getBillDetailInfoAP(@ApiParam(value = "查询单据及明细详情") @RequestBody BillDetailInfoRequest request);

    /**
     * AP counterpart of getBillMainInfoAR, returning only the bill header.
     */
    @ApiOperation(value = "查询单据主信息详情", notes = "",
            response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = BillMainInfoResponse.class),
    })
    @RequestMapping(value = "/billOperationAP/getBillMainInfoAP",
            produces = {"application/json"},
            method = RequestMethod.POST)
    BillMainInfoResponse getBillMainInfoAP(@ApiParam(value = "查询单据主信息详情") @RequestBody BillMainInfoRequest request);



    @ApiOperation(value = "提交审批、取消审批统一接口", notes = "",
            response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = BillMainInfoResponse.class),
    })
    @RequestMapping(value = "/billOperation/submitOrCancelAuditBill",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response submitOrCancelAuditBill(@ApiParam(value = "请求体") @RequestBody BillAuditRequest request, @CookieValue("xforce-saas-token") String token);




    /**
     * Receives the result that comes back after a business document is submitted for approval, as
     * AuditPointInfoRequest; it answers with the generic Response wrapper.
     */
    @ApiOperation(value = "接受业务单提交审批后返回的结果", notes = "",
            response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = BillMainInfoResponse.class),
    })
    @RequestMapping(value = "/billOperation/auditPointInfo",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response auditPointResultInfo(@ApiParam(value = "请求体") @RequestBody AuditPointInfoRequest request);


    /**
     * Syncs approval log entries for a business document from AuditTaskLogRequest into this
     * service; it needs only the JSON body, with no cookie.
     */
    @ApiOperation(value = "同步业务单审批日志", notes = "",
            response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = BillMainInfoResponse.class),
    })
    @RequestMapping(value = "/billOperation/synchAuditPointLog",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response synchAuditPointLog(@ApiParam(value = "请求体") @RequestBody AuditTaskLogRequest request);



    /**
     * Receives an approval result as AuditResultRequest; it takes a different request type from
     * auditPointResultInfo and has its own path.
     */
    @ApiOperation(value = "接受审批结果", notes = "",
            response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回"
                    , response = BillMainInfoResponse.class),
    })
    @RequestMapping(value = "/billOperation/auditResult",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response auditResult(@ApiParam(value = "请求体") @RequestBody AuditResultRequest request);



    /**
     * Produces a printable invoicing-approval form for bills selected by the same BillRequest
     * filter used for bulk voiding; the body is required.
     */
    @ApiOperation(value = "打印开票审批单", notes = "", response = Response.class, authorizations = {

            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class),
    })
    @RequestMapping(value = "/billOperation/generateBillAuditForm",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response generateBillAuditForm(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest request);


    /**
     * Receives SAP's result for locking bills, carried in BillSapLockConfirmRequest; the body is
     * required.
     */
    @ApiOperation(value = "接收sap锁单结果", notes = "", response = Response.class, authorizations = {

            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class),
    })
    @RequestMapping(value = "/billOperation/sapLockResult",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response sapLockResult(@ApiParam(value = "接收sap锁单结果", required = true) @RequestBody BillSapLockConfirmRequest request);


    /**
     * Receives a cooperative void request as CooperInvalidBillAuditVo, a view object rather than a
     * Request-suffixed model; the body is required.
     */
    @ApiOperation(value = "接收协同作废申请", notes = "", response = Response.class, authorizations = {

            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class),
    })
    @RequestMapping(value = "/billOperation/applyInvalid",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response applyInvalid(@ApiParam(value = "接收协同作废申请", required = true) @RequestBody CooperInvalidBillAuditVo request);


    /**
     * Its summary marks it as redundant and as a simulation of a cooperative settlement-status
     * sync; it takes the queue model SyncBill from the sqs package as its HTTP body, so a change
     * to that message model changes this endpoint's JSON as well.
     */
    @ApiOperation(value = "冗余-模拟协同结算单状态变更信息同步", notes = "", response = Response.class, authorizations = {

            @Authorization(value = "x-access-token")
    }, tags = {
            "BillOperation",
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class),
    })
    @RequestMapping(value = "/billOperation/mockComplete",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response mockComplete(@ApiParam(value = "接收协同作废申请", required = true) @RequestBody SyncBill request);
}
