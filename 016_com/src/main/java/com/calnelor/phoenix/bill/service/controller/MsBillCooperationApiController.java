/*
 * Returns short summaries of sales bills and their items to other services, keyed by lists of bill
 * ids or item ids, or by a free-form parameter map. Each method passes its body to
 * CooperationService and returns that service's response.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillCooperationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.SimpleBillItemResponse;
import com.calnelor.phoenix.bill.client.model.SimpleBillMainResponse;
import com.calnelor.phoenix.bill.core.service.CooperationService;

import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillCooperationApiController implements BillCooperationApi {

    @Autowired
    private CooperationService cooperationService;

    @Override
    public SimpleBillMainResponse querySimpleInfoOfSalesBill(@ApiParam(value = "单据id", required = true) @RequestBody List<Long> salesBillIdList) {
        // Bill ids arrive as a bare JSON array, and the result is the main-level summary,
        // SimpleBillMainResponse.
        return cooperationService.querySimpleBillMain(salesBillIdList);
    }

    @Override
    public SimpleBillItemResponse querySimpleInfoOfSalesBillItem(@ApiParam(value = "单据明细id", required = true)
                                                                     @RequestBody List<Long> itemIdList) {
        // Takes item ids, not bill ids, and returns the item-level summary type.
        return cooperationService.querySimpleBillItem(itemIdList);
    }

    @Override
    public SimpleBillItemResponse querySimpleInfoOfSalesBillAndBatchNo(@ApiParam(value = "单据id", required = true)
                                                                                 @RequestBody Map<String, Object> passMap) {
        // The body is an untyped Map, so which keys are read and what types they hold is decided
        // entirely inside CooperationService; the result is item-level even though the parameter
        // is documented as bill id.
        return cooperationService.querySimpleInfoOfSalesBillAndBatchNo(passMap);
    }
}
