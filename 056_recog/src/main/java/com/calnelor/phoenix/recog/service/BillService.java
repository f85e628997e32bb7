/*
 * Contract for bill handling: uploading bill numbers, taking recognition results, deleting bills
 * and building an invoice entity from a result. The two alarm methods return the xxl-job ReturnT
 * type, so their results take the shape a job handler reports. The remaining method looks up an
 * organisation content object for a user.
 */
package com.calnelor.phoenix.recog.service;

import com.calnelor.phoenix.recog.api.model.MSBillDeleteRequest;
import com.calnelor.phoenix.recog.api.model.MSBillUploadRequest;
import com.calnelor.phoenix.recog.api.model.MSDiscernResult;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgContent;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgRequest;
import com.calnelor.phoenix.recog.common.enums.DocumentEnum;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.xplatframework.model.MSResponse;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.Map;

public interface BillService {

    /**
     * 上传业务号
     * @param request MSBillUploadRequest
     * @return MSResponse
     */
    MSResponse uploadBill(MSBillUploadRequest request);

    MSResponse acceptDiscern(MSDiscernResult request);
    MSResponse deleteBill(MSBillDeleteRequest request);

    /**
     * Builds a RecInvoiceEntity from a discern result, a file record and a document type.
     */
    RecInvoiceEntity covertRecInvoice(MSDiscernResult discernResult, RecFileEntity tmpLeaf, DocumentEnum fileType);

    /**
     * Both alarm methods take a string-to-string map and report through a ReturnT<String>.
     */
    ReturnT<String> invoiceVerifyFailedAlarm(Map<String, String> billNos);

    ReturnT<String> invoiceDuplicateAlarm(Map<String, String> params);

    MsOrgContent getOrganization(Long userId, MsOrgRequest request);
}
