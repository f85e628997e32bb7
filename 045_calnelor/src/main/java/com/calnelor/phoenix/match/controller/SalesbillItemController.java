/*
 * Returns the item list of sales bills by passing the request body to SalesbillItemService and
 * returning its response unchanged.
 */
package com.calnelor.phoenix.match.controller;

import com.calnelor.phoenix.match.client.annotation.MSApiV1Match;
import com.calnelor.phoenix.match.client.api.SalesbillItemApi;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemListRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemListResponse;
import com.calnelor.phoenix.match.service.SalesbillItemService;
import com.calnelor.xplatframework.controller.BaseController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@MSApiV1Match
public class SalesbillItemController extends BaseController implements SalesbillItemApi {

    /**
     * Injected by field; it holds all of this controller's logic.
     */
    @Autowired
    private SalesbillItemService salesbillItemService;

    /**
     * Description: 获取票据明细列表
     */
    @Override
    public MsGetSalesbillItemListResponse getSalesbillItemList(@RequestBody MsGetSalesbillItemListRequest request) {
        // Paging and filtering of the items are left to the service.
        return salesbillItemService.getSalesbillItemList(request);
    }
}
