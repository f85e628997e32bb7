/*
 * Declares the invoicePim endpoints as Spring MVC mappings: sixteen operations, all POST with a
 * required JSON body except authStatusCount, which is a GET with no parameters. Most answer with
 * PimResponse; batchInvoiceAudit, uploadInvoice and authStatusCount return their own types. Three
 * also read a path variable: tenantId as a Long for coveringWarrant and warrantBill, and fileName
 * as a String for updateInvoiceField. Spring treats @RequestBody as required by default, so an
 * empty body is rejected before any method runs.
 */
package com.calnelor.phoenix.purchaser.openapi.api;

import com.calnelor.phoenix.purchaser.openapi.model.AccountantInfoFileUploadRequest;
import com.calnelor.phoenix.purchaser.openapi.model.AccountantInfoUploadRequest;
import com.calnelor.phoenix.purchaser.openapi.model.AuthStatusCountResponse;
import com.calnelor.phoenix.purchaser.openapi.model.BatchInvoiceAuditRequest;
import com.calnelor.phoenix.purchaser.openapi.model.BatchInvoiceAuditResult;
import com.calnelor.phoenix.purchaser.openapi.model.BatchMatchInvoicesObj;
import com.calnelor.phoenix.purchaser.openapi.model.BatchUpdateFieldRequest;
import com.calnelor.phoenix.purchaser.openapi.model.BusinessStatusChangeRequest;
import com.calnelor.phoenix.purchaser.openapi.model.BusinessStatusObj;
import com.calnelor.phoenix.purchaser.openapi.model.CoveringWarrantRequest;
import com.calnelor.phoenix.purchaser.openapi.model.CustomFieldObj;
import com.calnelor.phoenix.purchaser.openapi.model.PimResponse;
import com.calnelor.phoenix.purchaser.openapi.model.PurchaserOpenapiResponse;
import com.calnelor.phoenix.purchaser.openapi.model.RiskItemRequest;
import com.calnelor.phoenix.purchaser.openapi.model.TagTaxDispositionRequest;
import com.calnelor.phoenix.purchaser.openapi.model.UpdateFieldObj;
import com.calnelor.phoenix.purchaser.openapi.model.UpdateTurnOutObj;
import com.calnelor.phoenix.purchaser.openapi.model.UploadVerifyInvoiceRequest;
import com.calnelor.phoenix.purchaser.openapi.model.WarrantBillRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "invoicePim", description = "the invoicePim API")
public interface InvoicePimApi {

    /**
     * Despite the get prefix this is a POST; the lookup criteria come in the BusinessStatusObj
     * body, not the query string.
     */
    @ApiOperation(value = "获取预交互状态信息", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/getBusinessStatus", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse getBusinessStatus(@ApiParam(value = "request", required = true) @RequestBody BusinessStatusObj request);

    /**
     * Takes a RiskItemRequest body and answers with the common PimResponse, so there is no
     * risk-specific reply type.
     */
    @ApiOperation(value = "中台风险项", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/riskItem", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse riskItem(@ApiParam(value = "request", required = true) @RequestBody RiskItemRequest request);

    /**
     * Updates custom fields from a single CustomFieldObj; batchUpdateCustomField below is the
     * batch form with its own request type.
     */
    @ApiOperation(value = "更新自定义字段", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/updateCustomField", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse updateCustomField(@ApiParam(value = "request", required = true) @RequestBody CustomFieldObj request);

    /**
     * fileName is bound from one path segment and the field data from the UpdateFieldObj body; a
     * fileName containing a slash does not match this mapping.
     */
    @ApiOperation(value = "发票相关字段更新", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/updateInvoiceField/{fileName}", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse updateInvoiceField(@ApiParam(value = "request", required = true) @RequestBody UpdateFieldObj request, @PathVariable("fileName") String fileName);

    /**
     * Audits a batch in one call and returns BatchInvoiceAuditResult instead of PimResponse, so
     * its reply shape differs from its neighbours.
     */
    @ApiOperation(value = "发票批量审核", response = BatchInvoiceAuditResult.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/batchInvoiceAudit", produces = {"application/json"}, method = RequestMethod.POST)
    BatchInvoiceAuditResult batchInvoiceAudit(@ApiParam(value = "request", required = true) @RequestBody BatchInvoiceAuditRequest request);

    /**
     * The turn-out state to set travels in the UpdateTurnOutObj body; the path itself is fixed.
     */
    @ApiOperation(value = "更新转出状态", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/updateTurnOut", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse updateTurnOut(@ApiParam(value = "request", required = true) @RequestBody UpdateTurnOutObj request);

    /**
     * Returns PurchaserOpenapiResponse, the type the other interfaces here use, rather than
     * PimResponse; the invoice data comes in UploadVerifyInvoiceRequest.
     */
    @ApiOperation(value = "发票上传（影像状态验真）", response = PurchaserOpenapiResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/uploadInvoice", produces = {"application/json"}, method = RequestMethod.POST)
    PurchaserOpenapiResponse uploadInvoice(@ApiParam(value = "request", required = true) @RequestBody UploadVerifyInvoiceRequest request);

    /**
     * Starts matching for the invoices described by BatchMatchInvoicesObj without a recognition
     * step first, as the operation name says.
     */
    @ApiOperation(value = "不通过识别发起匹配", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/batchMatchInvoices", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse batchMatchInvoices(@ApiParam(value = "request", required = true) @RequestBody BatchMatchInvoicesObj request);

    /**
     * Takes the voucher data as an AccountantInfoUploadRequest; the file form below has its own
     * path and request type.
     */
    @ApiOperation(value = "接收记账凭证信息", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/accountantInfo", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse accountantInfo(@ApiParam(value = "request", required = true) @RequestBody AccountantInfoUploadRequest request);

    /**
     * Same purpose as accountantInfo but for the voucher file, read from an
     * AccountantInfoFileUploadRequest; both answer with PimResponse.
     */
    @ApiOperation(value = "接收记账凭证信息文件", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/accountantInfoFile", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse accountantInfoFile(@ApiParam(value = "request", required = true) @RequestBody AccountantInfoFileUploadRequest request);

    /**
     * The only GET and the only operation with no parameters, so no request value narrows the
     * counts it returns.
     */
    @ApiOperation(value = "按认证状态统计发票", response = AuthStatusCountResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/authStatusCount", produces = {"application/json"}, method = RequestMethod.GET)
    AuthStatusCountResponse authStatusCount();

    /**
     * A general status change driven entirely by BusinessStatusChangeRequest; the path does not
     * name which status changes.
     */
    @ApiOperation(value = "通用业务状态变更", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/businessStatusChange", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse businessStatusChange(@ApiParam(value = "request", required = true) @RequestBody BusinessStatusChangeRequest request);

    /**
     * tenantId sits in the middle of the path, so that segment must convert to a Long or binding
     * fails before the method runs.
     */
    @ApiOperation(value = "接收缴款书", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/{tenantId}/coveringWarrant", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse coveringWarrant(@ApiParam(value = "集团id", required = true) @PathVariable("tenantId") Long tenantId, @ApiParam(value = "request", required = true) @RequestBody CoveringWarrantRequest request);

    /**
     * Same tenantId rule as coveringWarrant; receives the PI documents tied to payment notices in
     * a WarrantBillRequest.
     */
    @ApiOperation(value = "接收和缴款书有关系的PI单据", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/{tenantId}/warrantBill", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse warrantBill(@ApiParam(value = "集团id", required = true) @PathVariable("tenantId") Long tenantId, @ApiParam(value = "request", required = true) @RequestBody WarrantBillRequest request);

    /**
     * Batch counterpart of updateCustomField: one BatchUpdateFieldRequest covers many invoices in
     * a single call.
     */
    @ApiOperation(value = "批量更新发票自定义字段", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/batchUpdateCustomField", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse batchUpdateCustomField(@ApiParam(value = "request", required = true) @RequestBody BatchUpdateFieldRequest request);

    /**
     * Takes a TagTaxDispositionRequest body and answers with the common PimResponse, like most
     * operations here.
     */
    @ApiOperation(value = "标签税务处置", response = PimResponse.class, tags = {"InvoicePim"})
    @RequestMapping(value = "/invoicePim/tagTaxDisposition", produces = {"application/json"}, method = RequestMethod.POST)
    PimResponse tagTaxDisposition(@ApiParam(value = "request", required = true) @RequestBody TagTaxDispositionRequest request);
}
