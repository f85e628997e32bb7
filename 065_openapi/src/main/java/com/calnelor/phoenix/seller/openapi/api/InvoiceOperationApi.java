/*
 * Declares the open invoice HTTP contract as five POST endpoints. Each endpoint binds a JSON body
 * from the invoice client's open model package, produces JSON, and is documented for Swagger with
 * access and operation token headers. The interface has no class-level mapping, so paths are
 * absolute: one sits under /open/invoiceOperation and the other four under /invoiceOperation. The
 * methods are independent at this layer and share no state.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.seller.invoice.client.model.open.IssueResponse;
import com.calnelor.seller.invoice.client.model.open.OpenInvoiceAbandonRequest;
import com.calnelor.seller.invoice.client.model.open.OpenInvoiceRedflushRequest;
import com.calnelor.seller.invoice.client.model.open.QueryInvoiceModel;
import com.calnelor.seller.invoice.client.model.open.QueryMakeOutResultForTaxWareRequest;
import com.calnelor.seller.invoice.client.model.open.QueryTaxNoForPreInvoiceTaxWareRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "openInvoiceOperation", description = "the sellerPreInvoice API")
public interface InvoiceOperationApi {

    /**
     * Writes the return type fully qualified even though the same Response class is imported. It
     * therefore stays the platform Response even if another Response import is added.
     */
    @ApiOperation(value = "根据发票号码代码作废发票", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            ,@Authorization(value = "X-Operation-Token")
    }, tags={ "openInvoiceOperation" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "结果", response = Response.class) })
    @RequestMapping(value = "/invoiceOperation/abandon",
            produces = { "application/json" },
            method = RequestMethod.POST)
    com.calnelor.xplatframework.model.Response openInvoiceAbandon(@RequestBody OpenInvoiceAbandonRequest openInvoiceAbandonRequest);

    /**
     * Takes an OpenInvoiceRedflushRequest at /invoiceOperation/redflush. Its Swagger summary text
     * is identical to the abandon endpoint's, so the docs distinguish the two only by path and
     * body type.
     */
    @ApiOperation(value = "根据发票号码代码作废发票", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token")
        ,@Authorization(value = "X-Operation-Token")
    }, tags={ "openInvoiceOperation" })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "结果", response = Response.class) })
    @RequestMapping(value = "/invoiceOperation/redflush",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    com.calnelor.xplatframework.model.Response openInvoiceRedflush(@RequestBody OpenInvoiceRedflushRequest openInvoiceRedflushRequest);

    /**
     * Is the only path here with the /open prefix, so callers must include it. Changing either
     * prefix breaks existing clients.
     */
    @ApiOperation(value = "根据业务单号查询发票", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            ,@Authorization(value = "X-Operation-Token")
    }, tags={ "openInvoiceOperation" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "结果", response = Response.class) })
    @RequestMapping(value = "/open/invoiceOperation/queryInvoice",
            produces = { "application/json" },
            method = RequestMethod.POST)
    com.calnelor.xplatframework.model.Response queryInvoice(@RequestBody QueryInvoiceModel queryInvoiceModel);

    /**
     * Returns IssueResponse, which Spring writes as the JSON body. The Response named in the
     * Swagger annotations affects only the docs.
     */
    @ApiOperation(value = "根据预制发票id开具for TaxWare）", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={"openInvoiceOperation" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "结果", response = Response.class) })
    @RequestMapping(value = "/invoiceOperation/issueByPid",
            produces = { "application/json" },
            method = RequestMethod.POST)
    IssueResponse issueByPid(@RequestBody QueryMakeOutResultForTaxWareRequest request);

    /**
     * Returns the raw platform Response, so this signature does not fix the type of the count
     * payload.
     */
    @ApiOperation(value = "根据税号统计待开预制发票数量for TaxWare）", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={"openInvoiceOperation" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "结果", response = Response.class) })
    @RequestMapping(value = "/invoiceOperation/countByTaxNo",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response countByTaxNo(@RequestBody QueryTaxNoForPreInvoiceTaxWareRequest request);
}
