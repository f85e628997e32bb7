/*
 * Declares automatic issuing of a pre-invoice from an AutoIssueRequest, answered with a string in
 * OpenV2Response.
 */
package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.seller.invoice.client.model.AutoIssueRequest;

/**
 * PreinvoiceService.
 *
 */
public interface PreinvoiceService {

  OpenV2Response<String> autoIssuePreInvoice(AutoIssueRequest request);
}
