// Stand-in for the maker's smart match invoice client (not served): its API, written from its callers.
package com.calnelor.smart.match.invoice.client.api;

/**
 * Callers declare their own @FeignClient interfaces that extend this one; none of them calls an
 * operation yet, so none is declared here.
 */
public interface SmartMatchInvoiceApi {
}
