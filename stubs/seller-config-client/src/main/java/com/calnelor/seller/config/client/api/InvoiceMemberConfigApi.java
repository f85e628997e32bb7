// Stand-in for the seller config service's client (not served): api InvoiceMemberConfigApi, written from its callers.
package com.calnelor.seller.config.client.api;

public interface InvoiceMemberConfigApi {
}
