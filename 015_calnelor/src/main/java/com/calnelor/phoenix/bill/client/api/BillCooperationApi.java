/*
 * Declares the HTTP contract for four bill-cooperation lookups. Each method maps a POST path under
 * /cooperation, reads its whole argument from the JSON request body and declares a JSON response.
 * The Swagger annotations only document the operation, the x-access-token authorization and the
 * 200 response model. The Spring mapping annotations carry the routing, and an implementing class
 * supplies the behavior.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.SimpleBillItemResponse;
import com.calnelor.phoenix.bill.client.model.SimpleBillMainResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "Cooperation", description = "单据协同相关")
public interface BillCooperationApi {
    @ApiOperation(value = "根据单据id查询单据简要信息", notes = "", response = SimpleBillMainResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Cooperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = SimpleBillMainResponse.class)})
    @PostMapping(value = "/cooperation/query-main-by-id",
            produces = {"application/json"})
    SimpleBillMainResponse querySimpleInfoOfSalesBill(
            @ApiParam(value = "单据id", required = true) @RequestBody List<Long> ids);


    /**
     * Takes the same body shape as the lookup above. Only the path /cooperation/query-item-by-ids
     * routes the call here, and it returns the item response instead of the main one.
     */
    @ApiOperation(value = "根据单据明细id查询单据明细简要信息", notes = "", response = SimpleBillItemResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Cooperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = SimpleBillItemResponse.class)})
    @PostMapping(value = "/cooperation/query-item-by-ids",
            produces = {"application/json"})
    SimpleBillItemResponse querySimpleInfoOfSalesBillItem(
            @ApiParam(value = "单据明细id", required = true) @RequestBody List<Long> ids);


    /**
     * The body is an untyped map, so binding checks no key or value type. Jackson builds the
     * values as generic types, so {"k":[1,2]} gives a List of Integer, and the implementation has
     * to cast and validate them itself.
     */
    @ApiOperation(value = "根据单据id和batchNo查询单据明细简要信息", notes = "", response = SimpleBillItemResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Cooperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = SimpleBillItemResponse.class)})
    @PostMapping(value = "/cooperation/query-item-by-billIds-batchNo",
            produces = {"application/json"})
    SimpleBillItemResponse querySimpleInfoOfSalesBillAndBatchNo(
            @ApiParam(value = "单据ids和BatchNo的组合map", required = true) @RequestBody Map<String, Object> map);


    /**
     * Has the same List<Long> body and result type as query-item-by-ids. Its parameter text
     * describes the ids as bill ids rather than item ids, and only the path keeps the two
     * operations apart.
     */
    @ApiOperation(value = "根据单据Id查询明细信息简要信息", notes = "", response = SimpleBillItemResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Cooperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = SimpleBillItemResponse.class)})
    @PostMapping(value = "/cooperation/query-item-by-billIds",
            produces = {"application/json"})
    SimpleBillItemResponse queryBillItemsByBillId(
            @ApiParam(value = "单据id", required = true) @RequestBody List<Long> ids);

}
