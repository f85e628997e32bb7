/*
 * Defines the HTTP contract for querying invoice inventory as two POST endpoints under
 * /invoiceInventory: a paged listing of inventory records and a count of inventory by category.
 * Each endpoint takes a JSON request body, which Spring binds into the matching request model, and
 * returns a JSON response model. The interface holds no state and needs no order of calls; an
 * implementing controller supplies the behaviour.
 */
package com.calnelor.phoenix.invoice.inventory.app.api;

import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventorySummaryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventoryByPageRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventorySummary;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * An implementing controller picks up these request mappings from the interface, so changing a
 * path or method here changes the endpoint it serves. The Swagger annotations, including the
 * x-access-token authorization, only describe the API in generated docs; they enforce nothing.
 */
@Api(value = "invoiceInventory", description = "the invoiceInventory API")
public interface InvoiceInventoryApi {

    /***
     * 分页查询发票库存
     */
    @ApiOperation(value = "分页查询发票库存", notes = "", response = InvoiceInventoryResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "InvoiceInventory", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = InvoiceInventoryResponse.class) })
    @RequestMapping(value = "/invoiceInventory/queryInvoiceInventoryByPage",
            produces = { "application/json" },
            method = RequestMethod.POST)
    InvoiceInventoryResponse queryInvoiceInventoryByPage(@ApiParam(value = "分页查询发票库存") @RequestBody QueryInvoiceInventoryByPageRequest request);

    /***
     * 分类查询发票库存数量
     */
    @ApiOperation(value = "分类查询发票库存数量", notes = "", response = InvoiceInventorySummaryResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "InvoiceInventory", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = InvoiceInventorySummaryResponse.class) })
    @RequestMapping(value = "/invoiceInventory/queryInvoiceInventorySummary",
            produces = { "application/json" },
            method = RequestMethod.POST)
    InvoiceInventorySummaryResponse queryInvoiceInventorySummary(@ApiParam(value = "分类查询发票库存数量") @RequestBody QueryInvoiceInventorySummary request);
}
