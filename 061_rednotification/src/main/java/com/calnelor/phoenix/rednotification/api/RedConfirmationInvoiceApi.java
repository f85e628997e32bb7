/*
 * Declares the contract for locking or unlocking blue invoices in a batch. The issuing tenant
 * comes as a query parameter, and the lock flag and invoices come in a JSON body.
 */
package com.calnelor.phoenix.rednotification.api;

import com.calnelor.phoenix.rednotification.model.LockInvoiceRequest;
import com.calnelor.phoenix.rednotification.model.OpenResponse;

import io.swagger.annotations.ApiOperation;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * This prefix starts with /ms, unlike the /api prefixes of the other red-letter interfaces.
 */
@RequestMapping(value = "/ms/api/v1/red-letter/confirmation/invoices")
public interface RedConfirmationInvoiceApi {
    @ApiOperation(value = "【红字确认单】批量蓝票锁定/解锁接口",
            notes = "限制被锁定的蓝票无法去申请红字确认单")
    @RequestMapping(value = "/lock",
            method = RequestMethod.POST,
            produces = MediaType.APPLICATION_JSON_VALUE)
    OpenResponse<?> lockInvoices(@RequestParam("issuerTenantId") long issuerTenantId,
                                 @RequestBody LockInvoiceRequest request);
}
