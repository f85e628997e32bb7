/*
 * Declares the split of business orders for one seller into pre-invoice results.
 */
package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreInvoiceResult;
import com.calnelor.phoenix.seller.openapi.models.BizOrdersSplitRequest;

import io.vavr.Tuple3;

import java.util.HashMap;
import java.util.List;

/**
 * BizOrderSplitPreInvoiceV2Service
 *
 */
public interface BizOrderSplitPreInvoiceV2Service {

  /**
   * The returned triple holds error data, the pre-invoice results, and a map from string keys to
   * string lists.
   */
  Tuple3<ErrorData, List<PreInvoiceResult>, HashMap<String, List<String>>> split(BizOrdersSplitRequest data, Long sellerId);
}
