/*
 * Declares the HTTP contract of the recognition service's batch endpoints as a Spring MVC
 * interface. Each method maps one POST path, and those that take input bind a JSON request body
 * into a request model and answer with a response model or an MsRecResponse wrapper. The Swagger
 * annotations only shape the generated API docs; routing and binding come from @RequestMapping and
 * @RequestBody alone. An implementing class supplies the behaviour, so this contract sets no call
 * order or shared state between fetchBatchId, findBatch, completeBatch and the two
 * unrecognised-count queries.
 */
package com.calnelor.phoenix.recog.api;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.batch.BatchInfoDto;
import com.calnelor.phoenix.recog.api.model.batch.MsCompleteBatchRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsCompleteBatchResponse;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdResponse;
import com.calnelor.phoenix.recog.api.model.batch.MsFindBatchRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFindUnRecogCountRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFindUnRecogCountResponse;
import com.calnelor.phoenix.recog.api.model.batch.MsFindUnRecogLevel1CountRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFindUnRecogLevel1CountResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "recBatchApi", description = "识别服务批次相关api")
public interface RecBatchApi {

    @ApiOperation(value = "获取批次id", notes = "获取批次id", response = MsFetchBatchIdResponse.class, tags = {"recBatchApi",}
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsFetchBatchIdResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recBatchApi/redidsTest",
            method = RequestMethod.POST
    )
    MsRecResponse<String> redisTest();

    /**
     * 获取批次id
     *
     * @param fetchBatchIdRequest 获取批次id请求参数
     * @return 批次号
     */
    @ApiOperation(value = "获取批次id", notes = "获取批次id", response = MsFetchBatchIdResponse.class, tags = {"recBatchApi",}
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsFetchBatchIdResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recBatchApi/fetchBatchId",
            method = RequestMethod.POST
    )
    MsFetchBatchIdResponse fetchBatchId(@ApiParam(name = "", value = "json格式", required = true) @RequestBody MsFetchBatchIdRequest fetchBatchIdRequest);


    /**
     * 查找批次
     *
     * @param findBatchRequest 查找识别批次信息的请求
     * @return {@link BatchInfoDto}
     */
    @ApiOperation(value = "查找批次", notes = "查找批次", response = MsRecResponse.class, tags = {"recBatchApi",}
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recBatchApi/findBatch",
            method = RequestMethod.POST
    )
    MsRecResponse<List<BatchInfoDto>> findBatch(@ApiParam(name = "查找批次请求参数", value = "json格式", required = true) @RequestBody MsFindBatchRequest findBatchRequest);

    /**
     * 批次完结
     *
     * @param msCompleteBatchRequest 批次请求参数
     * @return MsCompleteBatchResponse
     */
    @ApiOperation(value = "完成批次", notes = "完成批次", httpMethod = "POST", produces = "application/json;charset=UTF-8", tags = {"recBatchApi",}, response = MsCompleteBatchResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsCompleteBatchResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recBatchApia/completeBatch",
            method = RequestMethod.POST
    )
    MsCompleteBatchResponse completeBatch(@ApiParam(name = "完成批次请求参数", value = "json格式", required = true) @RequestBody MsCompleteBatchRequest msCompleteBatchRequest);


    /**
     * 批次完结
     */
    @ApiOperation(value = "完成批次Job", notes = "完成批次Job", httpMethod = "POST", produces = "application/json;charset=UTF-8", tags = {"recBatchApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回")})
    @RequestMapping(value = "/ms/api/v1/recog/recBatchApia/completeBatchJob",
            method = RequestMethod.POST
    )
    void completeBatchJob();

    /**
     * 查找未识别的数量
     *
     * @param findUnRecogCountRequest 查询未识别的数量参数
     */
    @ApiOperation(value = "查找未识别的数量", notes = "查找未识别的数量", httpMethod = "POST", produces = "application/json;charset=UTF-8", tags = {"recBatchApi",}, response = MsFindUnRecogCountResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsFindUnRecogCountResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recBatchApi/findUnRecogCount",
            method = RequestMethod.POST
    )
    MsFindUnRecogCountResponse findUnRecogCount(@ApiParam(name = "查找未识别的数量请求参数", value = "json格式", required = true) @RequestBody MsFindUnRecogCountRequest findUnRecogCountRequest);


    /**
     * 查找未识别的Level1数量请求参数
     *
     * @param findUnRecogLevel1CountRequest 请求参数
     */
    @ApiOperation(value = "查找未识别的Level1数量请求参数", notes = "查找未识别的Level1数量请求参数", httpMethod = "POST",
            produces = "application/json;charset=UTF-8", tags = {"recBatchApi",}, response = MsFindUnRecogLevel1CountResponse.class,
            authorizations = {@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token")})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsFindUnRecogLevel1CountResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recBatchApi/findUnRecogLevel1Count",
            method = RequestMethod.POST
    )
    MsFindUnRecogLevel1CountResponse findUnRecogLevel1Count(@ApiParam(name = "查找未识别的Level1数量请求参数", value = "json格式", required = true)
                                                            @RequestBody MsFindUnRecogLevel1CountRequest findUnRecogLevel1CountRequest);

}
