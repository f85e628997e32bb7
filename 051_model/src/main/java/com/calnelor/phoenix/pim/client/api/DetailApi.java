/*
 * Declares one POST operation that takes a JSON request body and returns invoice lines as an
 * MsDetailListResponse.
 */
package com.calnelor.phoenix.pim.client.api;

import com.calnelor.phoenix.pim.client.model.MsDetailListInvoiceRequest;
import com.calnelor.phoenix.pim.client.model.MsDetailListResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 发票池-明细接口，调用方以 Feign 客户端继承本接口（服务 phoenix-pim-service，路径前缀 /ms/api/v1/pim）。
 */
@Api(value = "DetailApi", description = "发票池-明细")
public interface DetailApi {

    /**
     * Despite the get prefix, it is mapped as POST and takes its criteria in the request body.
     */
    @ApiOperation(value = "按发票分页查询明细", tags = {"DetailApi"})
    @RequestMapping(value = "/invoice/detail/getDetailListInvoiceId",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsDetailListResponse getDetailListInvoiceId(@RequestBody MsDetailListInvoiceRequest msDetailListInvoiceRequest);
}
