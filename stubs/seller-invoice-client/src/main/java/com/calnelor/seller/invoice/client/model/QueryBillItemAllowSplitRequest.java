// Stand-in for the seller invoice service's client (not served): which bill items may still be split, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Asks which of the bill items of the given batches may still be split.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class QueryBillItemAllowSplitRequest {

    private List<Long> batchNoList;
}
