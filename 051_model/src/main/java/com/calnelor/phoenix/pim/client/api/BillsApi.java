/*
 * Declares two POST operations on bills, each returning an MsPimInvoiceResponse. Spring mapping
 * annotations set the path and JSON output, and Swagger annotations label the operations for the
 * API docs.
 */
package com.calnelor.phoenix.pim.client.api;

import com.calnelor.phoenix.pim.client.model.MsBillInfo;
import com.calnelor.phoenix.pim.client.model.MsBillInfoRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;

import java.util.List;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 发票池-单据接口，调用方以 Feign 客户端继承本接口（服务 phoenix-pim-service，路径前缀 /ms/api/v1/pim）。
 */
@Api(value = "BillsApi", description = "发票池-单据")
public interface BillsApi {

    /**
     * groupId is sent as a required query parameter and the list of bills as the JSON body, so a
     * caller supplies both in one request.
     */
    @ApiOperation(value = "新增单据", tags = {"BillsApi"})
    @RequestMapping(value = "/bills/openAddBillInfo",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse openAddBillInfo(@RequestParam("groupId") Long groupId, @RequestBody List<MsBillInfo> billInfos);

    /**
     * Takes its whole selection from the request body, with no separate group parameter.
     */
    @ApiOperation(value = "删除单据", tags = {"BillsApi"})
    @RequestMapping(value = "/bills/openDeleteBill",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse openDeleteBill(@RequestBody MsBillInfoRequest msBillInfoRequest);
}
