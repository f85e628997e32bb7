/*
 * Declares a Spring MVC POST endpoint that splits one order into several, documented with Swagger
 * annotations. It takes the tenant from the path, the product line from a query parameter and the
 * split rules from a JSON body, and it returns the resulting orders wrapped in a response.
 */
package com.calnelor.phoenix.split.api;

import com.calnelor.phoenix.split.model.BaseResponse;
import com.calnelor.phoenix.split.model.OrderInfo;
import com.calnelor.phoenix.split.model.SplitOrderParam;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * description: 对接收 splitOrder进行拆分
 */

@Api(value = "split_order")
public interface OrderSplitApi {
    @ApiOperation("订单拆分接口")
    @RequestMapping(value = "/{tenantId}/invoice/v1/pre-invoices/orders", produces = {"application/json"}, method = RequestMethod.POST)
    BaseResponse<List<OrderInfo>> sendSplitMsg(@ApiParam(required = true, value = "租户id") @PathVariable("tenantId") long tenantId, @ApiParam(required = true, value = "产品线id") @RequestParam("appId") long appId, @Valid @ApiParam(required = true, value = "订单规则信息") @RequestBody SplitOrderParam splitOrderParam);


}
