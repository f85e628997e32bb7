/*
 * Serves the sales-bill endpoints: counting, listing, operating on bills, charge-up status, item
 * updates, lookup by group, match export, resending, and a bill permission check. All but
 * checkBillPermission pass their body to SalesbillService and return its MsResponse unchanged.
 * checkBillPermission builds match criteria itself, queries bills through getSalesBillEntities,
 * and compares the numbers it finds with the numbers the caller asked about. Its response codes
 * come from the xplatframework Response constants.
 */
package com.calnelor.phoenix.match.controller;

import com.calnelor.phoenix.match.client.annotation.MSApiV1Match;
import com.calnelor.phoenix.match.client.api.SalesbillApi;
import com.calnelor.phoenix.match.client.model.MatchCriteria;
import com.calnelor.phoenix.match.client.model.MsCheckBillPermissionRequest;
import com.calnelor.phoenix.match.client.model.MsCountSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsExportMatchRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillChargeUpStatusRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillListRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillListResponse;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsOperateSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsResendSalesBillRequest;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.phoenix.match.client.model.MsUpdateSalesbillChargeUpStatusRequest;
import com.calnelor.phoenix.match.client.model.MsUpdateSalesbillItemRequest;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.service.SalesbillService;
import com.calnelor.xplatframework.controller.BaseController;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@MSApiV1Match
public class SalesbillController extends BaseController implements SalesbillApi {

    /**
     * The only collaborator; every endpoint ends in one of its methods.
     */
    @Autowired
    private SalesbillService salesbillService;

    /**
     * Description: 票据汇总
     */
    @Override
    public MsResponse countSalesbill(@RequestBody MsCountSalesbillRequest request) {
        // The summary figures are computed by the service from the request's filters.
        return salesbillService.countSalesbill(request);
    }

    /**
     * Description: 获取票据列表
     */
    @Override
    public MsGetSalesbillListResponse getSalesbillList(@RequestBody MsGetSalesbillListRequest request) {
        return salesbillService.getSalesbillList(request);
    }

    /**
     * Description: 操作票据
     */
    @Override
    public MsResponse operateSalesbill(@RequestBody MsOperateSalesbillRequest request) {
        // The operation to perform is carried inside the request and interpreted by the service.
        return salesbillService.operateSalesbill(request);
    }

    /**
     * Description: 更新票据充抵状态
     */
    @Override
    public MsResponse updateSalesbillChargeUpStatus(@ApiParam(value = "request", required = true) @RequestBody MsUpdateSalesbillChargeUpStatusRequest request) {
        // Write path for the charge-up status; the service validates the request and applies the
        // update.
        return salesbillService.updateSalesbillChargeUpStatus(request);
    }

    /**
     * Description: 获取票据充抵状态
     */
    @Override
    public MsResponse getSalesbillChargeUpStatus(@ApiParam(value = "request", required = true) @RequestBody MsGetSalesbillChargeUpStatusRequest request) {
        // Read counterpart of updateSalesbillChargeUpStatus.
        return salesbillService.getSalesbillChargeUpStatus(request);
    }

    /**
     * Description: 更新票据明细
     */
    @Override
    public MsResponse updateSalesbillItem(@ApiParam(value = "request", required = true) @RequestBody MsUpdateSalesbillItemRequest request) {
        return salesbillService.updateSalesbillItem(request);
    }

    /**
     * Description: 按groupId获取票据
     */
    @Override
    public MsResponse getSalesbillByGroupId(@ApiParam(value = "request", required = true) @RequestBody MsGetSalesbillRequest request) {
        return salesbillService.getSalesbillByGroupId(request);
    }

    /**
     * Description: 配单结果导出
     */
    @Override
    public MsResponse exportMatch(@ApiParam(value = "request", required = true) @RequestBody MsExportMatchRequest request) {
        // The export is produced by the service, and whatever it returns is passed back unchanged.
        return salesbillService.exportMatch(request);
    }

    /**
     * Description: 票据重新回传
     */
    @Override
    public MsResponse resendSalesBill(@ApiParam(value = "request", required = true) @RequestBody MsResendSalesBillRequest request) {
        // The service decides which bills are resent and reports the outcome in its response.
        return salesbillService.resendSalesBill(request);
    }

    /**
     * 校验单据权限：所有单号都属于用户集团时成功，否则返回无权限的单号
     */
    @Override
    public MsResponse checkBillPermission(@ApiParam(value = "request", required = true) @RequestBody MsCheckBillPermissionRequest request) {
        // Two criteria are combined: the bill number must be in the requested list, and the
        // purchaser group must equal the user's group. String.valueOf turns a null userGroupId
        // into the text null rather than throwing.
        List<MatchCriteria> criterias = Arrays.asList(new MatchCriteria("salesbillNo", "in", request.getSalesbillNos()),
                new MatchCriteria("purchaserGroupId", "eq", Collections.singletonList(String.valueOf(request.getUserGroupId()))));
        // Only bills that satisfy both criteria contribute their numbers, so this set holds the
        // numbers the user's group owns.
        Set<String> permitted = salesbillService.getSalesBillEntities(criterias).stream()
                .map(MtcSalesbillEntity::getSalesbillNo).collect(Collectors.toSet());
        // Keeps request order and any duplicates. For example, numbers [A, B, C] with only A and C
        // owned give denied [B].
        List<String> denied = request.getSalesbillNos().stream().filter(no -> !permitted.contains(no)).collect(Collectors.toList());
        if (denied.isEmpty()) {
            // An empty salesbillNos list also ends here, as long as the service call returns.
            return new MsResponse().code(Response.OK).message("成功");
        }
        // The message joins the denied numbers with commas, for example 无单据权限:B,D. The same list
        // is also returned as the result for callers to read.
        return new MsResponse().code(Response.Fail).message("无单据权限:" + String.join(",", denied)).result(denied);
    }
}
