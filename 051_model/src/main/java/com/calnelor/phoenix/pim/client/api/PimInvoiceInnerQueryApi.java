/*
 * Declares one POST operation that fetches full-field invoice records by id, with the purchaser
 * group passed apart from the id list.
 */
package com.calnelor.phoenix.pim.client.api;

import com.calnelor.phoenix.pim.client.model.MsGetPimInvoiceByIdsRequest;
import com.calnelor.phoenix.pim.client.model.PimFullFieldResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 发票池-内部查询接口，调用方以 Feign 客户端继承本接口（服务 phoenix-pim-service，路径前缀 /ms/api/v1/pim）。
 */
@Api(value = "PimInvoiceInnerQueryApi", description = "发票池-内部查询")
public interface PimInvoiceInnerQueryApi {

    @ApiOperation(value = "按发票id集合查询发票全字段", tags = {"PimInvoiceInnerQueryApi"})
    @RequestMapping(value = "/invoice/inner/getInvoiceByIds",
            produces = {"application/json"},
            method = RequestMethod.POST)
    PimFullFieldResponse getInvoiceByIds(@RequestParam("purchaserGroupId") Long purchaserGroupId, @RequestBody MsGetPimInvoiceByIdsRequest msGetPimInvoiceByIdsRequest);
}
