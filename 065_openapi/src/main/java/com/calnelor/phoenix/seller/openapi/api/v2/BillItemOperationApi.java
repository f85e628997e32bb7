/*
 * Routes three POST operations on business order items: looking up which items may be changed,
 * recalculating items, and applying an item change. Each operation takes one JSON body and returns
 * the framework Response synchronously.
 */
package com.calnelor.phoenix.seller.openapi.api.v2;

import com.calnelor.phoenix.bill.client.model.AntQueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.ChangeableItemResult;
import com.calnelor.phoenix.bill.client.model.ItemChangedRequest;
import com.calnelor.phoenix.bill.client.model.ItemRecalculateRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface BillItemOperationApi {

    /**
     * Only this method declares a typed payload, ChangeableItemResult, so clients can deserialize
     * the lookup result; the other two return a raw Response with no declared body type.
     */
    @RequestMapping(value = "/query/ant-changeable-items", produces = { "application/json" }, method = RequestMethod.POST)
    @ApiOperation(value = "查询可变更数据")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = com.calnelor.xplatframework.model.Response.class)})
    Response<ChangeableItemResult> queryAntChangeableItems(@RequestBody AntQueryChangeableItemRequest data);

    /**
     * Returns a raw Response, so callers see whatever data the implementation puts in it as
     * untyped. The path is relative to any base mapping on the implementing controller.
     */
    @RequestMapping(value = "/item/recalculate", produces = { "application/json" }, method = RequestMethod.POST)
    @ApiOperation(value = "重算明细单价金额")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = com.calnelor.xplatframework.model.Response.class)})
    Response itemRecalculate(@RequestBody ItemRecalculateRequest data);

    /**
     * Applies an ItemChangedRequest through POST /item/change; like the recalculation endpoint, it
     * gives back an untyped Response.
     */
    @RequestMapping(value = "/item/change", produces = { "application/json" }, method = RequestMethod.POST)
    @ApiOperation(value = "查询商品")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = com.calnelor.xplatframework.model.Response.class)})
    Response changeItem(@RequestBody ItemChangedRequest data);
}
