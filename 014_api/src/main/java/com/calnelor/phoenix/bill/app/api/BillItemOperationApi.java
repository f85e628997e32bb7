/*
 * Declares endpoints for editing bill items and handling goods: saving the edited detail lines of
 * a business bill, parsing an uploaded goods file for a given bill, synchronising goods data, and
 * querying goods. Three of the paths sit under /billOperation and the goods query sits under
 * /manager. All four are POST. Only the file parse accepts multipart form data, and the other
 * three bind a JSON body.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.client.model.BillEditItemInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.CenterGoodsSynchroRequest;
import com.calnelor.phoenix.bill.client.model.ParseBillGoodsItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryGoodsRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

public interface BillItemOperationApi {
    /**
     * Saves edited detail lines. The serialized reply is the declared return type,
     * BillEditItemInfoResponse, while both Swagger annotations name BillMainInfoResponse.
     */
    @ApiOperation(value = "保存修改后的业务单明细数据", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "BillOperation", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperation/saveBillItemEditInfo",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    BillEditItemInfoResponse saveBillItemEditInfo(@ApiParam(value = "保存修改后的业务单明细数据" )  @RequestBody BillEditItemInfoRequest request);
    /**
     * Parses an uploaded goods file for one bill. The mapping only matches multipart/form-data
     * requests. salesbillId is a required request parameter and file is a required part, both by
     * Spring's defaults, so a request missing either is rejected before the method runs. The path
     * is spelled paserGoods, and clients must call it exactly so.
     */
    @ApiOperation(value = "解析导入的商品明细", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "BillOperation", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperation/paserGoods",
            produces = { "application/json" }, 
            consumes = { MediaType.MULTIPART_FORM_DATA_VALUE},
            method = RequestMethod.POST)
    ParseBillGoodsItemResponse parseGoodsFile(@RequestParam("salesbillId") Long salesbillId, @RequestPart("file") MultipartFile file);

    @ApiOperation(value = "同步商品数据", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "BillOperation", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/synchroGoods",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    Response synchroGood(@RequestBody CenterGoodsSynchroRequest request);
    /**
     * Queries goods with a QueryGoodsRequest body and returns QueryGoodsResponse directly. Its
     * path lives under /manager rather than /billOperation like the rest of this interface.
     */
    @ApiOperation(value = "查询商品信息", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "BillOperation", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/manager/queryGoods",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    QueryGoodsResponse queryGoods(@RequestBody QueryGoodsRequest request);
}
