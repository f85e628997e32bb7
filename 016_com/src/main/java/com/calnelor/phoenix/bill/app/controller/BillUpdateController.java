/*
 * Exposes batch updates of AP and AR bill items and a bill lookup by sales bill number. The two
 * update endpoints differ only in the role code they write into the incoming model before handing
 * it to BillUpdateService. The lookup goes to BillService unchanged.
 */
package com.calnelor.phoenix.bill.app.controller;

import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.app.api.BillUpdateApi;
import com.calnelor.phoenix.bill.app.constant.BusinessBillType;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.QueryBIllByNoRequest;
import com.calnelor.phoenix.bill.core.service.BillService;
import com.calnelor.phoenix.bill.core.service.BillUpdateService;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillUpdateController implements BillUpdateApi {


    @Autowired
    BillUpdateService billUpdateService;

    @Autowired
    BillService billService;

    /**
     * The AP role code is written onto the request itself. Any role the caller supplied is
     * overwritten before the update service reads it.
     */
    @Override
    public Response updateBillApBatch(@RequestBody BillItemUpdateModel billBatchUpdateModel) {
        // 设置角色类型
        billBatchUpdateModel.setUserRole(BusinessBillType.AP.getCode());
        return billUpdateService.updateBatch(billBatchUpdateModel);
    }

    /**
     * Same as the AP batch update, but with the AR role code.
     */
    @Override
    public Response updateBillARBatch(@RequestBody BillItemUpdateModel billBatchUpdateModel) {
        // 设置角色类型
        billBatchUpdateModel.setUserRole(BusinessBillType.AR.getCode());
        return billUpdateService.updateBatch(billBatchUpdateModel);
    }

    @Override
    public Response<List<Map<String, Object>>> queryBysalesBillNo(@RequestBody QueryBIllByNoRequest request) {
        // Pass-through to BillService. No role or user context is added.
        return billService.queryBysalesBillNo(request);
    }


}
