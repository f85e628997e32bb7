/*
 * Serves the bill query endpoints for both the AR (seller) and AP (buyer) sides by delegating to
 * BillQueryService. Each AR/AP pair of methods follows the same path: build a new BillSearchModel,
 * fill it from the incoming BillSearchRequest with BeanUtils.copyProperties, stamp the side's
 * BusinessBillType code as a string user role, and pass the model to the matching service method.
 * Within a pair, the stamped role is the only difference. The service method chosen decides the
 * result: a bill list, an approval detail list, line items, or summary totals. The last two
 * methods are plain pass-throughs that set no role.
 */
package com.calnelor.phoenix.bill.web.controller;

import com.calnelor.phoenix.bill.app.api.BillQueryApi;
import com.calnelor.phoenix.bill.app.api.model.BillSearchRequest;
import com.calnelor.phoenix.bill.app.api.model.QueryBillModel;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.web.constants.enums.BusinessBillType;
import com.calnelor.phoenix.bill.web.core.service.BillQueryService;
import com.calnelor.phoenix.bill.web.utils.BeanUtils;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Holds no state of its own beyond the injected service, so every request is handled
 * independently.
 */
@PhoenixBillApiV1
public class BillQueryApiController extends BaseAppController implements BillQueryApi {

    /**
     * Injected by Spring; every endpoint below forwards to this one service.
     */
    @Autowired
    BillQueryService billQueryService;


    /*账单详情(对应AR侧)*/
    @Override
    public BillResponse getBillListAR(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // A fresh model is built on every call, so the service never receives the request object
        // itself.
        BillSearchModel billSearchModel = new BillSearchModel();
        // The copy must come before the role is set: if the copy brings over a user role, the next
        // line overwrites it, so callers cannot pick the side for this endpoint.
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        // 用户角色设置
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        // Passes the same service call as getBillListAP; only the AR code set above makes the
        // service treat the caller as the selling side.
        return billQueryService.getBillList(billSearchModel);
    }

    /*账单详情(对应AP侧)*/
    @Override
    public BillResponse getBillListAP(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        //用户角色设置
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        // Identical to getBillListAR except for the AP role code.
        return billQueryService.getBillList(billSearchModel);
    }

    /*账单管理-审批管理(发票代开或者开具)*/
    @Override
    public BillDetailResponse getBillListByDetailAR(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // Same copy-then-stamp steps as the list endpoints, but the result is the
        // approval-management view for issuing invoices on the AR side.
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        //用户角色设置
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        // getBillListByDetail returns a BillDetailResponse rather than the BillResponse of the
        // plain list endpoints.
        return billQueryService.getBillListByDetail(billSearchModel);
    }



    /*账单管理-审批管理(收票)*/
    @Override
    public BillDetailResponse getBillListByDetailAP(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        //用户角色设置
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        // Receiving-invoice approval view; mirrors getBillListByDetailAR with the AP code.
        return billQueryService.getBillListByDetail(billSearchModel);
    }


    /*查询卖区明细数据(账单详情)*/
    @Override
    public BillItemResponse getBillDetailListAR(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // Line-item query for the selling side; its result type, BillItemResponse, differs from
        // both the list and the detail views.
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        //用户角色设置
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        // 使用明细接口
        return billQueryService.getBillDetailList(billSearchModel);
    }

    /*查询买区明细数据(账单详情)*/
    @Override
    public BillItemResponse getBillDetailListAP(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // Buying-side counterpart of getBillDetailListAR, with the same steps and the AP code.
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        //用户角色设置
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        // 使用明细接口
        return billQueryService.getBillDetailList(billSearchModel);
    }

    /*账单详情(对应AR侧)统计合计*/
    @Override
    public BillSummaryResponse summaryBillAR(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // Totals for the AR bill list; the model is built exactly as in getBillListAR, so the
        // totals are computed from the same filter fields.
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        // 用户角色设置
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        return billQueryService.summaryBill(billSearchModel);
    }

    /*账单详情(对应AP侧)统计合计*/
    @Override
    public BillSummaryResponse summaryBillAP(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // AP totals; mirrors summaryBillAR with the AP code.
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        //用户角色设置
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        return billQueryService.summaryBill(billSearchModel);
    }

    /*账单管理-审批管理(发票代开或者开具)统计合计*/
    @Override
    public BillSummaryResponse summaryByDetailAR(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // Totals for the AR approval view, built the same way as getBillListByDetailAR.
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        //用户角色设置
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        return billQueryService.summaryByDetail(billSearchModel);
    }

    /*账单管理-审批管理(收票)统计合计*/
    @Override
    public BillSummaryResponse summaryByDetailAP(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // AP totals for the receiving-invoice approval view.
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        //用户角色设置
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        return billQueryService.summaryByDetail(billSearchModel);
    }

	/**
	 * Unlike the endpoints above, no role is set and no model is built here.
	 */
	@Override
	public List<BillMainExt> querySalesbillByBillNo(@RequestBody QueryBillModel queryBillModel) {
		// Only the sales bill number is forwarded, so any other field of QueryBillModel has no
		// effect on this lookup.
		return billQueryService.querySalesbillByBillNo(queryBillModel.getSalesbillNo());
	}

	@Override
	public QueryBillItemResponse querySalesbillItemByBillNo(@RequestBody QueryBillItemModel queryBillItemModel) {
		// The client model is passed on unchanged, with no role applied.
		return billQueryService.querySalesbillItemByBillNo(queryBillItemModel);
	}
}
