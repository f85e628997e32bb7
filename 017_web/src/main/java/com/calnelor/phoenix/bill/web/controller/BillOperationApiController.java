/*
 * Serves bill operations for two business roles, AR and AP, plus one audit endpoint that is not
 * tied to a role. Each AR endpoint has an AP twin that calls the same BillOperationService method
 * and differs mainly in the role it sets. Most endpoints follow one pattern: a null body gets a
 * typed failure response from a private helper, otherwise the role code from BusinessBillType is
 * written onto the request before delegating. The bill detail and main info lookups instead build
 * a fresh service request from the sales bill number, the group id and the role. The only state is
 * the injected service, so endpoints can be called in any order.
 */
package com.calnelor.phoenix.bill.web.controller;

import com.calnelor.phoenix.bill.app.api.BillOperationApi;
import com.calnelor.phoenix.bill.app.api.model.BillDetailInfoRequest;
import com.calnelor.phoenix.bill.app.api.model.BillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.web.constants.enums.BusinessBillType;
import com.calnelor.phoenix.bill.web.core.service.BillOperationService;
import com.calnelor.phoenix.bill.web.utils.JsonUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillOperationApiController extends BaseAppController implements BillOperationApi {

    /**
     * Set once through the constructor and shared by every endpoint.
     */
    private BillOperationService billOperationService;

    @Autowired
    public BillOperationApiController(BillOperationService billOperationService) {
        this.billOperationService = billOperationService;
    }

    /**
     * Here the role goes to the service as a separate string argument instead of being set on the
     * request, and the conditions are forwarded without a null check.
     */
    @Override
    public Response abandonBillsAR(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest conditions) {
        return billOperationService.abandonBill(conditions, "AR");
    }

    @Override
    public MakeOutInvoiceResponse makeOutInvoiceAR(@ApiParam("单据开具请求") @RequestBody MakeoutInvoiceRequest makeoutInvoiceRequest) {
        // A null body is answered with a failure response and never reaches the service.
        if (null == makeoutInvoiceRequest) {
            return failMakeOutInvoiceResponse();
        }
        // Overwrites whatever role the client sent, so the service sees the AR code for this
        // endpoint; the incoming request object itself is modified.
        makeoutInvoiceRequest.setUserRole(BusinessBillType.AR.getCode());
        // Only the AR make-out path logs the request; it is serialised after the role is set, so
        // the log shows the AR code.
        logger.info("makeOutInvoiceAR makeoutInvoiceRequest:{}", JsonUtils.writeObjectToJson(makeoutInvoiceRequest));
        return billOperationService.makeOutInvoice(makeoutInvoiceRequest);
    }

    @Override
    public Response manualSplitDiscountAR(@ApiParam(value = "手动分摊折扣", required = true) @RequestBody DiscountRequest discountRequest) {
        // Response.failed is usable here because this endpoint's declared return type is plain
        // Response; endpoints with typed responses use the private fail helpers instead.
        if (null == discountRequest) {
            return Response.failed("参数不能为空");
        }
        discountRequest.setUserRole(BusinessBillType.AR.getCode());
        return billOperationService.manualSplitDiscount(discountRequest);
    }

    @Override
    public GetInvoiceSplitRuleResponse getInvoiceSplitRuleAR(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest) {
        if (null == getInvoiceSplitRuleRequest) {
            return failGetInvoiceSplitRuleResponse();
        }
        getInvoiceSplitRuleRequest.setUserRole(BusinessBillType.AR.getCode());
        return billOperationService.getInvoiceSplitRule(getInvoiceSplitRuleRequest);
    }

    @Override
    public GetInvoiceResponse getInvoiceByBillIdsAR(@ApiParam("根据选择单据获取发票列表") @RequestBody GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest) {
        if (null == getInvoiceByBillIdsRequest) {
            return failGetInvoiceResponse();
        }
        getInvoiceByBillIdsRequest.setUserRole(BusinessBillType.AR.getCode());
        return billOperationService.getInvoiceByBillIds(getInvoiceByBillIdsRequest);
    }

    @Override
    public GetInvoiceResponse getInvoiceByBillItemIdsAR(@ApiParam("根据选择单据明细获取发票列表") @RequestBody GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest) {
        if (null == getInvoiceByBillItemIdsRequest) {
            return failGetInvoiceResponse();
        }
        getInvoiceByBillItemIdsRequest.setUserRole(BusinessBillType.AR.getCode());
        return billOperationService.getInvoiceByBillItemIds(getInvoiceByBillItemIdsRequest);
    }

    @Override
    public BillDetailInfoResponse getBillDetailInfoAR(@ApiParam("查询单据及明细详情") @RequestBody BillDetailInfoRequest billDetailInfoRequest) {
        if (null == billDetailInfoRequest) {
            return failBillDetailInfoResponse();
        }
        // Only the sales bill number is read from the body; for example a body with salesbillNo
        // "S1" becomes a service request with salesbillNo "S1", the group id from getGroupId() and
        // the AR code.
        GetBillDetailInfoRequest getBillDetailInfoRequest = new GetBillDetailInfoRequest();
        getBillDetailInfoRequest.setSalesbillNo(billDetailInfoRequest.getSalesbillNo());
        // The group id is taken from getGroupId(), which comes from the controller's supertypes,
        // not from anything the client sends.
        getBillDetailInfoRequest.setGroupId(getGroupId());
        getBillDetailInfoRequest.setUserRole(BusinessBillType.AR.getCode());
        return billOperationService.getBillDetailInfo(getBillDetailInfoRequest);
    }

    @Override
    public BillMainInfoResponse getBillMainInfoAR(@ApiParam("查询单据主信息详情") @RequestBody BillMainInfoRequest billMainInfoRequest) {
        if (null == billMainInfoRequest) {
            return failBillMainInfoResponse();
        }
        // Built like the detail request: role and group id are set on the server side, and only
        // the sales bill number comes from the body.
        GetBillMainInfoRequest getBillMainInfoRequest = new GetBillMainInfoRequest();
        getBillMainInfoRequest.setUserRole(BusinessBillType.AR.getCode());
        getBillMainInfoRequest.setGroupId(getGroupId());
        getBillMainInfoRequest.setSalesbillNo(billMainInfoRequest.getSalesbillNo());
        return billOperationService.getBillMainInfo(getBillMainInfoRequest);
    }

    /**
     * AP twin of abandonBillsAR, passing the literal "AP" as the role argument.
     */
    @Override
    public Response abandonBillsAP(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest conditions) {
        return billOperationService.abandonBill(conditions, "AP");
    }

    @Override
    public MakeOutInvoiceResponse makeOutInvoiceAP(@ApiParam("单据开具请求") @RequestBody MakeoutInvoiceRequest makeoutInvoiceRequest) {
        if (null == makeoutInvoiceRequest) {
            return failMakeOutInvoiceResponse();
        }
        // Same as the AR version except for the AP role code and the absence of request logging.
        makeoutInvoiceRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.makeOutInvoice(makeoutInvoiceRequest);
    }

    @Override
    public Response manualSplitDiscountAP(@ApiParam(value = "手动分摊折扣", required = true) @RequestBody DiscountRequest discountRequest) {
        if (null == discountRequest) {
            return Response.failed("参数不能为空");
        }
        discountRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.manualSplitDiscount(discountRequest);
    }

    @Override
    public GetInvoiceSplitRuleResponse getInvoiceSplitRuleAP(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest) {
        if (null == getInvoiceSplitRuleRequest) {
            return failGetInvoiceSplitRuleResponse();
        }
        getInvoiceSplitRuleRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.getInvoiceSplitRule(getInvoiceSplitRuleRequest);
    }

    /**
     * Each fail helper builds the endpoint's own response type so the declared return type is met,
     * setting code Response.Fail and a fixed Chinese message saying the parameter must not be
     * empty.
     */
    private GetInvoiceSplitRuleResponse failGetInvoiceSplitRuleResponse() {
        GetInvoiceSplitRuleResponse getInvoiceSplitRuleResponse = new GetInvoiceSplitRuleResponse();
        getInvoiceSplitRuleResponse.setCode(Response.Fail);
        getInvoiceSplitRuleResponse.setMessage("参数不能为空");
        return getInvoiceSplitRuleResponse;
    }

    @Override
    public GetInvoiceResponse getInvoiceByBillIdsAP(@ApiParam("根据选择单据获取发票列表") @RequestBody GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest) {
        if (null == getInvoiceByBillIdsRequest) {
            return failGetInvoiceResponse();
        }
        getInvoiceByBillIdsRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.getInvoiceByBillIds(getInvoiceByBillIdsRequest);
    }

    @Override
    public GetInvoiceResponse getInvoiceByBillItemIdsAP(@ApiParam("根据选择单据明细获取发票列表") @RequestBody GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest) {
        if (null == getInvoiceByBillItemIdsRequest) {
            return failGetInvoiceResponse();
        }
        getInvoiceByBillItemIdsRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.getInvoiceByBillItemIds(getInvoiceByBillItemIdsRequest);
    }

    @Override
    public BillDetailInfoResponse getBillDetailInfoAP(@ApiParam("查询单据及明细详情") @RequestBody BillDetailInfoRequest billDetailInfoRequest) {
        if (null == billDetailInfoRequest) {
            return failBillDetailInfoResponse();
        }
        // Mirrors the AR detail lookup; the setters run in a different order, but each fills a
        // field of the fresh request.
        GetBillDetailInfoRequest getBillDetailInfoRequest = new GetBillDetailInfoRequest();
        getBillDetailInfoRequest.setUserRole(BusinessBillType.AP.getCode());
        getBillDetailInfoRequest.setGroupId(getGroupId());
        getBillDetailInfoRequest.setSalesbillNo(billDetailInfoRequest.getSalesbillNo());
        return billOperationService.getBillDetailInfo(getBillDetailInfoRequest);
    }

    @Override
    public BillMainInfoResponse getBillMainInfoAP(@ApiParam("查询单据主信息详情") @RequestBody BillMainInfoRequest billMainInfoRequest) {
        if (null == billMainInfoRequest) {
            return failBillMainInfoResponse();
        }
        GetBillMainInfoRequest getBillMainInfoRequest = new GetBillMainInfoRequest();
        getBillMainInfoRequest.setUserRole(BusinessBillType.AP.getCode());
        getBillMainInfoRequest.setGroupId(getGroupId());
        getBillMainInfoRequest.setSalesbillNo(billMainInfoRequest.getSalesbillNo());
        return billOperationService.getBillMainInfo(getBillMainInfoRequest);
    }

    /**
     * Used by both main info lookups when their body is null.
     */
    private BillMainInfoResponse failBillMainInfoResponse() {
        BillMainInfoResponse billMainInfoResponse = new BillMainInfoResponse();
        billMainInfoResponse.setCode(Response.Fail);
        billMainInfoResponse.setMessage("参数不能为空");
        return billMainInfoResponse;
    }

    /**
     * Used by both detail lookups when their body is null.
     */
    private BillDetailInfoResponse failBillDetailInfoResponse() {
        BillDetailInfoResponse billDetailInfoResponse = new BillDetailInfoResponse();
        billDetailInfoResponse.setCode(Response.Fail);
        billDetailInfoResponse.setMessage("参数不能为空");
        return billDetailInfoResponse;
    }

    /**
     * Shared by the bill-id and bill-item-id invoice lookups for both roles, since all four return
     * GetInvoiceResponse.
     */
    private GetInvoiceResponse failGetInvoiceResponse() {
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        getInvoiceResponse.setCode(Response.Fail);
        getInvoiceResponse.setMessage("参数不能为空");
        return getInvoiceResponse;
    }

    /**
     * Used by both make-out endpoints when their body is null.
     */
    private MakeOutInvoiceResponse failMakeOutInvoiceResponse() {
        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
        makeOutInvoiceResponse.setCode(Response.Fail);
        makeOutInvoiceResponse.setMessage("参数不能为空");
        return makeOutInvoiceResponse;
    }

    /**
     * Unlike the role endpoints, this one makes no null check and sets no role; the body and the
     * token are handed to the service exactly as received.
     */
    @Override
    public Response submitOrCancelAuditBill(@ApiParam("请求体") @RequestBody BillAuditRequest billAuditRequest, String token) {
        return billOperationService.submitOrCancelAuditBill(billAuditRequest, token);
    }
}
