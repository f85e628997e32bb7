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

/**
 * 提供一个接口 发送拆票信息
 */
@Api("pre_invoice")
public interface PreInvoiceGenerateApi {

    /**
     * 发送拆票请求
     */
    @ApiOperation(value = "发送拆票请求")
    @RequestMapping(method = RequestMethod.POST,
            value = "/{tenantId}/{appId}/invoice/v1/pre-invoices",
            produces = "application/json")
    BaseResponse<String> sendSplitMsg(@ApiParam(value = "租户id", required = true) @PathVariable(value = "tenantId") long tenantId,
                                      @ApiParam(value = "产品线id", required = true) @PathVariable(value = "appId") long appId,
                                      @ApiParam(value = "单据规则信息", required = true) @Valid @RequestBody CreatePreInvoiceParam createPreInvoiceParam
    );
}
