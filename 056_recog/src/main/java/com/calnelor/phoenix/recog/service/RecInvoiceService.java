/*
 * Contract for invoice maintenance. It covers updating invoices and their type, setting
 * verification status, syncing submit status from a pim client response, running image recognition
 * jobs by batch, tagging and verification. Most operations pair a request type with a matching
 * response. The job and status methods return nothing, so their outcome shows only in stored data
 * or exceptions.
 */
package com.calnelor.phoenix.recog.service;

import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncResponse;
import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsBizTagRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsBizTagResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateInvoiceRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateInvoiceResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateTypeRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateTypeResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsVerifyInvoiceRequest;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;

public interface RecInvoiceService {

    /**
     * 作废/恢复/查验结果发票主动匹配
     * @param request request
     * @return response
     */
    MsUpdateInvoiceResponse updateInvoice(MsUpdateInvoiceRequest request);


    MsUpdateTypeResponse updateInvoiceType(MsUpdateTypeRequest request);

    /**
     * The first parameter is a RecInvoiceExample, a query-criteria object rather than an invoice
     * entity. It comes with an org id, an int code and a string value.
     */
    void verifyStatus(RecInvoiceExample entity, Long orgId, int invoiceCode, String yz_cg);

    /**
     * Takes a response object from the pim client as its input, not a request.
     */
    void updateSubmitStatusFromPim(MsPimInvoiceSyncResponse msPimInvoiceSyncResponse);

    /**
     * recogImgJob and recogImgJob2 share the same signature, a batch number and an int, so the
     * types alone do not tell them apart.
     */
    void recogImgJob(String batchNo, int init);

    void recogImgJob2(String batchNo, int init);

    MsBizTagResponse updateBizTag(MsBizTagRequest request);

    /**
     * Takes an update request of its own type and answers with a matching response.
     */
    MsUpdateByPimResponse updateInvoiceByPim(MsUpdateByPimRequest request);


    /**
     * 查验返回更改发票号码
     * @param request request
     * @return response
     */
    MsRecResponse verifyInvoice(MsVerifyInvoiceRequest request);

}
