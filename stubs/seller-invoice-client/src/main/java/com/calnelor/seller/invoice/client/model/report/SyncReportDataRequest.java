// Stand-in for the seller invoice service's client (not served): report model SyncReportDataRequest, written from its callers.
package com.calnelor.seller.invoice.client.model.report;

import lombok.Data;

@Data
public class SyncReportDataRequest {
}
