/*
 * Declares one query that returns invoice types for a ConfigQueryInvoiceTypeRequest.
 */
package com.calnelor.phoenix.config.web.service;

import com.calnelor.phoenix.config.app.model.ConfigQueryInvoiceTypeRequest;
import com.calnelor.phoenix.config.app.model.QueryInvoiceTypeResponse;

public interface ConfigSystemService {

    QueryInvoiceTypeResponse queryInvoiceType(ConfigQueryInvoiceTypeRequest req);

}
