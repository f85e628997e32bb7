package com.calnelor.phoenix.recog.app.api;

import com.calnelor.phoenix.recog.app.api.model.batch.CompleteBatchRequest;
import com.calnelor.phoenix.recog.app.api.model.batch.CompleteBatchResponse;
import com.calnelor.phoenix.recog.app.api.model.batch.FetchBatchIdResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 发票批次接口 of the app, under the recog paths the user context interceptor covers.
 */
public interface RecBatchApi {

    /**
     * 获取新的批次号
     */
    @ApiOperation(value = "获取批次id", notes = "获取批次id", response = FetchBatchIdResponse.class, tags = {"recBatchApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = FetchBatchIdResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recBatchApi/fetchBatchId", method = RequestMethod.POST)
    FetchBatchIdResponse fetchBatchId();

    /**
     * 完成批次
     */
    @ApiOperation(value = "完成批次", notes = "完成批次", response = CompleteBatchResponse.class, tags = {"recBatchApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = CompleteBatchResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recBatchApi/completeBatch", method = RequestMethod.POST)
    CompleteBatchResponse completeBatch(@ApiParam(name = "完成批次请求参数", value = "json格式", required = true) @RequestBody
                                                CompleteBatchRequest completeBatchRequest);
}
