/*
 * Routes batch updates of bill items to BillUpdateService after marking the caller's side, and
 * forwards lookups by sales bill number to BillService. Both update endpoints set the side's
 * BusinessBillType code directly on the caller's model, with no String.valueOf, and then hand that
 * same object to the service. The two endpoints share one service method and differ only in the
 * code.
 */
package com.calnelor.phoenix.bill.web.controller;

import com.calnelor.phoenix.bill.app.api.BillUpdateApi;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.QueryBIllByNoRequest;
import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.web.constants.enums.BusinessBillType;
import com.calnelor.phoenix.bill.web.core.service.BillService;
import com.calnelor.phoenix.bill.web.core.service.BillUpdateService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @Deacription 账单更新：对开
 */
@PhoenixBillApiV1
public class BillUpdateController extends BaseAppController implements BillUpdateApi {

    /**
     * Handles both update endpoints, told apart only by the role code on the model.
     */
    @Autowired
    BillUpdateService billUpdateService;
    /**
     * Used only by the lookup by sales bill number.
     */
    @Autowired
    BillService billService;

    @Override
    public Response updateBillApBatch(@RequestBody BillItemUpdateModel billBatchUpdateModel) {
        // 收票
        billBatchUpdateModel.setUserRole(BusinessBillType.AP.getCode());
        // The AP code written just above replaces any role the client sent, so this endpoint
        // always updates as the receiving side.
        return billUpdateService.updateBatch(billBatchUpdateModel);
    }

    @Override
    public Response updateBillARBatch(@RequestBody BillItemUpdateModel billBatchUpdateModel) {
        // 对应的是买区的详情数据(卖方)
        billBatchUpdateModel.setUserRole(BusinessBillType.AR.getCode());
        // Same service call as updateBillApBatch; the AR code makes the update apply to the
        // selling side.
        return billUpdateService.updateBatch(billBatchUpdateModel);
    }

    @Override
	public Response<List<Map<String, Object>>> queryBysalesBillNo(@RequestBody QueryBIllByNoRequest request) {
		// No role is applied; the request and the service's response pass through unchanged.
		return billService.queryBysalesBillNo(request);
	}
}
