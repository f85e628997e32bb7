/*
 * Declares three POST operations that change match status in the invoice pool at two levels: whole
 * invoices, either in batch or by a list of invoice ids, and single invoice lines. Each one takes
 * a single JSON request object and returns the common MsPimInvoiceResponse, so the caller reads
 * the outcome from that response.
 */
package com.calnelor.phoenix.pim.client.api;

import com.calnelor.phoenix.pim.client.model.MsBatchUpdateInvoiceItemMatchStatusRequest;
import com.calnelor.phoenix.pim.client.model.MsBatchUpdateMatchStatusRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.MsUpdateInvoiceMatchStatusRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 发票池-匹配接口，调用方以 Feign 客户端继承本接口（服务 phoenix-pim-service，路径前缀 /ms/api/v1/pim）。
 */
@Api(value = "PimInvoiceMatchApi", description = "发票池-匹配")
public interface PimInvoiceMatchApi {

    /**
     * Batch form for whole invoices; updateMatchStatusByInvoiceIds selects invoices by id through
     * its own request type instead.
     */
    @ApiOperation(value = "批量更新发票匹配状态", tags = {"PimInvoiceMatchApi"})
    @RequestMapping(value = "/invoice/match/batchUpdateMatchStatus",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse batchUpdateMatchStatus(@RequestBody MsBatchUpdateMatchStatusRequest msBatchUpdateMatchStatusRequest);

    @ApiOperation(value = "按发票id更新匹配状态", tags = {"PimInvoiceMatchApi"})
    @RequestMapping(value = "/invoice/match/updateMatchStatusByInvoiceIds",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse updateMatchStatusByInvoiceIds(@RequestBody MsUpdateInvoiceMatchStatusRequest msUpdateInvoiceMatchStatusRequest);

    /**
     * Works on invoice lines rather than whole invoices, with a request type of its own.
     */
    @ApiOperation(value = "批量更新发票明细匹配状态", tags = {"PimInvoiceMatchApi"})
    @RequestMapping(value = "/invoice/match/batchUpdateInvoiceItemMatchStatus",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse batchUpdateInvoiceItemMatchStatus(@RequestBody MsBatchUpdateInvoiceItemMatchStatusRequest msBatchUpdateInvoiceItemMatchStatusRequest);
}
