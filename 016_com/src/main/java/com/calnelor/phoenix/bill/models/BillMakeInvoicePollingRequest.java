/*
 * Polling request for invoice issuing that adds no fields to its inherited base.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.xplatframework.apimodel.BasePollingRequest;

import lombok.Data;

@Data
public class BillMakeInvoicePollingRequest extends BasePollingRequest {
}
