/*
 * Declares matching of bills to invoices: queries by bill ids or by match rule both yield
 * BillMatchResponse, batch manual match and unmatch share ManualMatchResultRequest, and
 * getAllowanceNumByMatchRole derives a BigDecimal from a bill entity.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;

/**
 * 
 * 匹配发票
 *
 */
public interface BillMatchInvoiceService {

	BillMatchResponse getInvoiceByBillIds(BillMatchSearchModel searchModel);

	BillMatchResponse queryInvoiceByMatchRule(BillMatchSearchModel billMatchSearchModel);

	Response onBatchManualMatch(ManualMatchResultRequest manualMatchResultRequest);

	Response unBatchManualMatch(ManualMatchResultRequest manualMatchResultRequest);

    BigDecimal getAllowanceNumByMatchRole(OrdSalesbillEntity billEntity);

}
