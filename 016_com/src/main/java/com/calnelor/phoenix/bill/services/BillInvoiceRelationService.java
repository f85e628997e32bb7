/*
 * Declares how links between bills and invoices are kept. Save and unlink both take a
 * BillInvoiceRelation, a lookup by a single bill id returns a GetInvoiceResponse, and a
 * reconciliation request drives bulk handling of matched invoice and bill relations.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.BillInvoiceRelation;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.ReconInvoiceMatchBillRequest;
import com.calnelor.xplatframework.model.Response;

public interface BillInvoiceRelationService {


    Response saveBillInvoicereleation(BillInvoiceRelation billInvoiceRelation);

    GetInvoiceResponse queryBillInvoiceRelationByBillsId(Long billId);

    Response unlinkBillInvoiceReleation(BillInvoiceRelation billInvoiceRelation);

    Response dealWithReconInvoiceAndBillRelations(ReconInvoiceMatchBillRequest request);
}
