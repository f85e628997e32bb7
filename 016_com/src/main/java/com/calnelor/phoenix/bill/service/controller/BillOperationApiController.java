/*
 * Exposes BillOperationApi as REST endpoints that delegate one-to-one to BillOperationService,
 * adding no logic of their own apart from fetching the caller. The discount split, both abandon
 * paths, the invoice split-rule lookup and invoice make-out pass the UserInfo from userInfoHolder
 * along with the request. The invoice lookups, the two bill-info queries and billRenewSplit pass
 * only the request body. Each service result is returned unchanged as the HTTP response.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillOperationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillRenewSplitRequest;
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
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillOperationApiController implements BillOperationApi {

    private BillOperationService billOperationService;

    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Both dependencies arrive through this constructor and are never reassigned, so the
     * controller holds no mutable state between requests.
     */
    @Autowired
    public BillOperationApiController(BillOperationService billOperationService, UserInfoHolder<UserInfo> userInfoHolder) {
        this.billOperationService = billOperationService;
        this.userInfoHolder = userInfoHolder;
    }

    @Override
    public Response manualSplitDiscount(@ApiParam(value = "手动分摊折扣", required = true) @RequestBody DiscountRequest discountRequest) {
        UserInfo userInfo = userInfoHolder.get();
        return billOperationService.manualSplitDiscount(discountRequest, userInfo);
    }

    @Override
    public Response abandonBill(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest conditions,
                                @NotNull @ApiParam(value = "AR or AP", required = true) @RequestParam("role") String role) {
        // The conditions, the role string and the caller's UserInfo all go to
        // BillOperationService.abandonBill; any selection of bills from the filter happens there.
        UserInfo userInfo = userInfoHolder.get();
        return billOperationService.abandonBill(conditions, role, userInfo);
    }

    @Override
    public Response abandonBillByParam(@ApiParam("按条件批量作废") @RequestBody AbandonBillByParamRequest abandonBillByIdsRequest) {
        // Reaches a separate service method, abandonBillByParam, which takes an
        // AbandonBillByParamRequest instead of page conditions plus a role; the parameter name
        // mentions ids, but the type is the by-param request.
        UserInfo userInfo = userInfoHolder.get();
        return billOperationService.abandonBillByParam(abandonBillByIdsRequest, userInfo);
    }

    @Override
    public GetInvoiceResponse getInvoiceByBillIds(@ApiParam("根据选择单据获取发票列表") @RequestBody GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest) {
        // The invoice lookups by bill ids and by item ids both return GetInvoiceResponse and pass
        // no UserInfo.
        return billOperationService.getInvoiceByBillIds(getInvoiceByBillIdsRequest);
    }

    @Override
    public GetInvoiceResponse getInvoiceByBillItemIds(@ApiParam("根据选择单据明细获取发票列表") @RequestBody GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest) {
        return billOperationService.getInvoiceByBillItemIds(getInvoiceByBillItemIdsRequest);
    }

    @Override
    public GetInvoiceSplitRuleResponse getInvoiceSplitRule(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest) {
        UserInfo userInfo = userInfoHolder.get();
        return billOperationService.getInvoiceSplitRule(getInvoiceSplitRuleRequest, userInfo);
    }

    @Override
    public MakeOutInvoiceResponse makeOutInvoice(@ApiParam("单据开具请求") @RequestBody MakeoutInvoiceRequest makeoutInvoiceRequest) {
        UserInfo userInfo = userInfoHolder.get();
        // The caller's UserInfo is fetched immediately before making out the invoice and passed
        // with the request; the MakeOutInvoiceResponse comes back as is.
        return billOperationService.makeOutInvoice(makeoutInvoiceRequest, userInfo);
    }

    @Override
    public BillDetailInfoResponse getBillDetailInfo(@ApiParam("查询单据及明细详情") @RequestBody GetBillDetailInfoRequest getBillDetailInfoRequest) {
        return billOperationService.getBillDetailInfo(getBillDetailInfoRequest);
    }

    @Override
    public BillMainInfoResponse getBillMainInfo(@ApiParam("查询单据主信息详情") @RequestBody GetBillMainInfoRequest getBillMainInfoRequest) {
        return billOperationService.getBillMainInfo(getBillMainInfoRequest);
    }

    @Override
    public Response billRenewSplit(@ApiParam("") @RequestBody BillRenewSplitRequest billRenewSplitRequest) {
        // Forwarded with only the request body; no UserInfo reaches the renew-split service call.
        return billOperationService.billRenewSplit(billRenewSplitRequest);
    }

}
