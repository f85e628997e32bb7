/*
 * Declares one POST endpoint, /new-sales-bill/list, which reads a list request from the JSON body
 * and returns sales bill beans wrapped in the shared Response envelope.
 */
package com.calnelor.phoenix.match.client;

import com.calnelor.phoenix.match.client.model.MtcSalesbillBean;
import com.calnelor.phoenix.match.client.request.NewSalesBillListRequest;
import com.calnelor.phoenix.match.client.response.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "newSalesBill")
public interface NewSalesBillApi {

    /**
     * The Swagger metadata names the raw Response class because annotation values cannot express
     * the generic List<MtcSalesbillBean> payload.
     */
    @ApiOperation(value = "获取单据列表", notes = "获取单据列表", response = Response.class, tags = { "newSalesBill",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/new-sales-bill/list",
            method = RequestMethod.POST)
    Response<List<MtcSalesbillBean>> list(@RequestBody NewSalesBillListRequest request);
}
