/*
 * Declares three POST operations under /authStatistic, each taking one JSON body and answering
 * JSON. getStatisticDetail and listStatisticData take the same MsAuthStatisticRequest yet return
 * different types. listDrawBack takes its own MsAuthDrawBackRequest with org, group, operator,
 * company tax number, tax period and paging fields.
 */
package com.calnelor.phoenix.auth.client.api;

import com.calnelor.phoenix.auth.client.model.MsAuthDrawBackRequest;
import com.calnelor.phoenix.auth.client.model.MsAuthDrawBackResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthStatisticDetailResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthStatisticInfoResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthStatisticRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The auth service's authStatistic operations, as the auth app's Feign clients call them. No part holds
 * the auth service, so the paths follow the auth app's own API where it has the same operation, else
 * the operation names.
 */
@Api(value = "authStatistic", description = "the authStatistic API")
public interface AuthStatisticApi {

    /**
     * Returns MsAuthStatisticInfoResponse, not the Detail response type that listStatisticData
     * returns, despite its name.
     */
    @ApiOperation(value = "认证统计详情", notes = "", response = MsAuthStatisticInfoResponse.class, tags = {"AuthStatistic",})
    @RequestMapping(value = "/authStatistic/getStatisticDetail",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthStatisticInfoResponse getStatisticDetail(@ApiParam(value = "request", required = true) @RequestBody MsAuthStatisticRequest request);

    /**
     * Answers with MsAuthDrawBackResponse, whose result is an untyped Object the caller must cast.
     */
    @ApiOperation(value = "退税统计", notes = "", response = MsAuthDrawBackResponse.class, tags = {"AuthStatistic",})
    @RequestMapping(value = "/authStatistic/listDrawBack",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthDrawBackResponse listDrawBack(@ApiParam(value = "request", required = true) @RequestBody MsAuthDrawBackRequest request);

    /**
     * Returns MsAuthStatisticDetailResponse for the same request type that getStatisticDetail
     * takes.
     */
    @ApiOperation(value = "认证统计数据", notes = "", response = MsAuthStatisticDetailResponse.class, tags = {"AuthStatistic",})
    @RequestMapping(value = "/authStatistic/listStatisticData",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthStatisticDetailResponse listStatisticData(@ApiParam(value = "request", required = true) @RequestBody MsAuthStatisticRequest request);
}
