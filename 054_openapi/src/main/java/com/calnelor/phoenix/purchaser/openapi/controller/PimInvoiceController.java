/*
 * Serves the invoice management endpoints declared by InvoicePimApi: business status, custom and
 * invoice fields, audit, turn-out, upload, matching, accountant data, status counts, warrant
 * handling and tax disposition tagging. Each method delegates to one PimInvoiceService method and
 * passes the request body plus caller data from UserInfoHolder. Some methods also pass a tenantId
 * or fileName taken from the path. riskItem is marked @WithoutAuth and passes no user, and
 * tagTaxDisposition passes only the caller's tenant id. All business rules and result building
 * live in the service.
 */
package com.calnelor.phoenix.purchaser.openapi.controller;

import com.calnelor.phoenix.purchaser.openapi.annotation.PurchaserOpenApi;
import com.calnelor.phoenix.purchaser.openapi.api.InvoicePimApi;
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
import com.calnelor.phoenix.purchaser.openapi.service.PimInvoiceService;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenantsecurity.annotation.WithoutAuth;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;

@PurchaserOpenApi
public class PimInvoiceController implements InvoicePimApi {

    @Autowired
    PimInvoiceService pimInvoiceService;

    @Override
    public PimResponse getBusinessStatus(@ApiParam(value = "request", required = true) @RequestBody BusinessStatusObj request){
        // The service is given the caller so it can resolve the status for that user's scope.
        return pimInvoiceService.getBusinessStatus(request,UserInfoHolder.get());
    }

    @Override
    @WithoutAuth
    public PimResponse riskItem(@RequestBody RiskItemRequest request){
        // The service method is named saveRiskItem, which differs from the endpoint name riskItem.
        return pimInvoiceService.saveRiskItem(request);
    }

    @Override
    public PimResponse updateCustomField(@ApiParam(value = "request", required = true) @RequestBody CustomFieldObj request){
        return pimInvoiceService.updateCustomField(request, UserInfoHolder.get());
    }

    @Override
    public PimResponse updateInvoiceField(@RequestBody UpdateFieldObj request,@PathVariable("fileName") String fileName){
        // fileName comes from the URL path, not from the body, and is passed to the service along
        // with the update and the caller.
        return pimInvoiceService.updateInvoiceField(request, fileName ,UserInfoHolder.get());
    }

    @Override
    public BatchInvoiceAuditResult batchInvoiceAudit(@ApiParam(value = "批量发票审核", required = true) @RequestBody BatchInvoiceAuditRequest request) {
        // Returns a dedicated audit result type instead of PimResponse, so the result shape is set
        // by the service.
        return pimInvoiceService.batchInvoiceAudit(request, UserInfoHolder.get());
    }

    @Override
    public PimResponse updateTurnOut(@ApiParam(value = "request", required = true) @RequestBody UpdateTurnOutObj request) {
        return pimInvoiceService.updateTurnOut(request, UserInfoHolder.get());
    }

    @Override
    public PurchaserOpenapiResponse uploadInvoice(@RequestBody UploadVerifyInvoiceRequest request) {
        // Returns the generic PurchaserOpenapiResponse rather than PimResponse, as the upload and
        // recognition endpoints also do.
        return pimInvoiceService.uploadInvoice(request,UserInfoHolder.get());
    }

    @Override
    public PimResponse batchMatchInvoices(@ApiParam(value = "request", required = true) @RequestBody BatchMatchInvoicesObj request){
        return pimInvoiceService.batchMatchInvoices(request, UserInfoHolder.get());
    }

    @Override
    public PimResponse accountantInfo(@ApiParam(value = "request", required = true) @RequestBody AccountantInfoUploadRequest request){
        return pimInvoiceService.accountantInfo(request,UserInfoHolder.get());
    }

    @Override
    public PimResponse accountantInfoFile(@ApiParam(value = "request", required = true) @RequestBody AccountantInfoFileUploadRequest request){
        return pimInvoiceService.accountantInfoFile(request,UserInfoHolder.get());
    }

    @Override
    public AuthStatusCountResponse authStatusCount(){
        // Takes no request body; the counts depend only on the current user given to the service.
        return pimInvoiceService.authStatusCount(UserInfoHolder.get());
    }

    @Override
    public PimResponse businessStatusChange(@ApiParam(value = "request", required = true) @RequestBody BusinessStatusChangeRequest request){
        return pimInvoiceService.businessStatusChange(request,UserInfoHolder.get());
    }

    @Override
    public PimResponse coveringWarrant(@ApiParam(value = "集团id", required = true) @PathVariable("tenantId") Long tenantId
            , @ApiParam(value = "request", required = true) @RequestBody CoveringWarrantRequest request){
        // The tenantId from the path is passed next to the caller, so the service gets both the
        // path tenant and the caller.
        return pimInvoiceService.coveringWarrant(tenantId,request,UserInfoHolder.get());
    }

    @Override
    public PimResponse warrantBill(@ApiParam(value = "集团id", required = true) @PathVariable("tenantId") Long tenantId
            ,@ApiParam(value = "request", required = true) @RequestBody WarrantBillRequest request){
        // Same as coveringWarrant: the tenant from the path and the caller both go to the service.
        return pimInvoiceService.warrantBill(tenantId,request,UserInfoHolder.get());
    }

    @Override
    public PimResponse batchUpdateCustomField(@ApiParam(value = "request", required = true) @RequestBody BatchUpdateFieldRequest request){
        return pimInvoiceService.batchUpdateCustomField(request, UserInfoHolder.get());
    }

    @Override
    public PimResponse tagTaxDisposition(@ApiParam(value = "request", required = true) @RequestBody TagTaxDispositionRequest request){
        // Only the caller's tenant id is passed, not the whole user object as in the other methods
        // here.
        return pimInvoiceService.tagTaxDisposition(request, UserInfoHolder.get().getTenantId());
    }
}
