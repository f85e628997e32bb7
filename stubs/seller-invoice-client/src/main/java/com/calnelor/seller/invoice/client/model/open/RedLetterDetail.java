// Stand-in for the seller invoice service's client (not served): one red letter detail, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import lombok.Data;

/**
 * A red letter detail in three parts: its amounts (of the caller's amount type), the goods item and
 * its tax coding.
 */
@Data
public class RedLetterDetail<T> {

    private T detailAmount;
    private RedLetterDetailItem detailItem;
    private RedLetterDetailTax detailTax;
}
