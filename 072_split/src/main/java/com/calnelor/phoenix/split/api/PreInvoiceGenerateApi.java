/*
 * Declares a Spring MVC POST endpoint, documented for Swagger, that takes a tenant from the path,
 * a product-line id and two optional mode settings from the query, and a validated request body.
 * It hands back a DeferredResult, so the implementing controller can finish the response later on
 * another thread. Its parameter documentation says returnMode picks between returning pre-invoice
 * data directly and returning a txId for callback delivery.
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

@Api(value = "pre_invoice")
public interface PreInvoiceGenerateApi {

    @ApiOperation(value = "发送拆票请求新接口")
    @RequestMapping(value = "/{tenantId}/invoice/v1/pre-invoices",
            produces = {"application/json"},
            method = RequestMethod.POST)
    DeferredResult<BaseResponse> sendSplitMsg(
                                @ApiParam(value = "租户id", required = true)
                                @PathVariable("tenantId") long tenantId,
                                @ApiParam(value = "产品线id", required = true)
                                @RequestParam(value = "appId") long appId,
                                @ApiParam(value = "模式, sync = 同步获取结果, callback=异步获取结果接口返回为txId,同步接口返回为预制发票数据")
                                @RequestParam(value = "returnMode", required = false) String returnMode,
                                @ApiParam(value = "税盘类型：1 百望单盘 2 百望服务器 3 航信单盘 4 航信服务器 5 虚拟UKey设备 8 税务UKey设备 7 税务证书")
                                @RequestParam(value = "taxDeviceType", required = false) String taxDeviceType,
                                @RequestBody @Valid @ApiParam(value = "单据规则信息", required = true)
                                        CreatePreInvoiceParam preInvoiceParam);
}
