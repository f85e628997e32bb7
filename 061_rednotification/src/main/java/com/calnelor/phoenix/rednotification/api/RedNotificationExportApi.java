/*
 * Declares PDF export routes under the /export subpath of the red-notification base, each keyed by
 * tenant id in the path and appId as a query parameter. The first takes a typed
 * RedNotificationExportPdfRequest and returns a String, while the second accepts and returns
 * free-form string maps.
 */
package com.calnelor.phoenix.rednotification.api;

import com.calnelor.phoenix.rednotification.model.BaseResponse;
import com.calnelor.phoenix.rednotification.model.RedNotificationExportPdfRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 红字信息导出api文档
 */
@Api(tags = "红字信息导出api")
@RequestMapping("api/{tenantId}/phoenix/v1/red-notification/export")
public interface RedNotificationExportApi {

    /**
     * POST /export/pdf binds the body to RedNotificationExportPdfRequest and returns a single
     * String in BaseResponse.
     */
    @ApiOperation(value = "红字信息导出pdf", notes = "红字信息导出pdf")
    @RequestMapping(value = {"/pdf"}, method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = String.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<String> exportPdf(@PathVariable("tenantId") Long tenantId,
                                         @RequestParam("appId") String appId,
                                         @RequestBody RedNotificationExportPdfRequest request);


    /**
     * 导出pdf
     */
    @ApiOperation(value = "红字信息导出pdfv2", notes = "红字信息导出pdfv2")
    @RequestMapping(value = {"/pdfv2"}, method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            // Because /pdfv2 takes a raw Map<String, String> body, Spring applies no field schema
            // and any keys reach the handler. The reply is likewise a map of strings rather than
            // the single String that /pdf gives.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = String.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<Map<String, String>> exportPdfV2(@PathVariable("tenantId") Long tenantId,
                                   @RequestParam("appId") String appId,
                                   @RequestBody Map<String, String> request);

}
