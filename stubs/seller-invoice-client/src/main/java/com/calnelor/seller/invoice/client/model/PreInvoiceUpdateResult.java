// Stand-in for the seller invoice service's client (not served): outcome of a pre-invoice batch update, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import java.util.Map;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The pre-invoices updated and, per failed pre-invoice, the reasons it failed.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PreInvoiceUpdateResult {

    private List<String> successResult;
    private Map<String, List<String>> failResult;
}
