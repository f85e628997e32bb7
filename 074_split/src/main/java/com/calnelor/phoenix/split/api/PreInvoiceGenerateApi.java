/*
 * Declares two POST endpoints that each take a validated pre-invoice creation body. Each returns a
 * DeferredResult, so the implementation can complete the HTTP response later, after the request
 * thread has been released. The newer path takes appId as a query parameter and has two optional
 * switches. The deprecated path carries appId as a URL segment and has neither switch.
 */
package com.calnelor.phoenix.split.api;

import com.calnelor.phoenix.split.model.BaseResponse;
import com.calnelor.phoenix.split.model.CreatePreInvoiceParam;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * description: 生成预制发票接口
 */
@Api(value = "pre_invoice")
public interface PreInvoiceGenerateApi {

    /**
     * The returnMode and taxDeviceType parameters are optional, so the implementation receives
     * null when they are absent and must choose its own defaults. Per the parameter text, "sync"
     * returns the pre-invoice data and "callback" returns only a transaction id.
     */
    @ApiOperation("发送拆票请求新接口")
    @RequestMapping(value = "/{tenantId}/invoice/v1/pre-invoices", produces = {"application/json"}, method = RequestMethod.POST)
    DeferredResult<BaseResponse> sendSplitMsg(@ApiParam(required = true, value = "租户id") @PathVariable("tenantId") long tenantId,
                                             @ApiParam(required = true, value = "产品线id")  @RequestParam("appId") long appId,
                                             @ApiParam(value = "模式, sync = 同步获取结果, callback=异步获取结果接口返回为txId,同步接口返回为预制发票数据") @RequestParam(value = "returnMode", required = false) String returnMode,
                                             @ApiParam(value = "税盘类型：1 百望单盘 2 百望服务器 3 航信单盘 4 航信服务器 5 虚拟UKey设备 8 税务UKey设备 7 税务证书") @RequestParam(value = "taxDeviceType", required = false) String taxDeviceType,
                                             @Valid @ApiParam(required = true, value = "单据规则信息") @RequestBody CreatePreInvoiceParam createPreInvoiceParam);

    /**
     * The body type and result type match the newer endpoint. Because appId comes from the path
     * and there is no returnMode or taxDeviceType, the implementation must decide both modes
     * itself.
     */
    @ApiOperation("发送拆票请求老接口,兼容没有升级的客户,即将废弃")
    @RequestMapping(value = "/{tenantId}/{appId}/invoice/v1/pre-invoices", produces = {"application/json"}, method = RequestMethod.POST)
    @Deprecated
    DeferredResult<BaseResponse> sendSplitMsgOld(@ApiParam(required = true, value = "租户id") @PathVariable("tenantId") long tenantId, @ApiParam(required = true, value = "产品线id") @PathVariable(value = "appId")  long appId,  @Valid @ApiParam(required = true, value = "单据规则信息") @RequestBody CreatePreInvoiceParam createPreInvoiceParam);

}
