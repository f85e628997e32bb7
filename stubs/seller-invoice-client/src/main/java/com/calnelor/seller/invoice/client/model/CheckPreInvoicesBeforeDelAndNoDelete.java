// Stand-in for the seller invoice service's client (not served): model CheckPreInvoicesBeforeDelAndNoDelete, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.Map;
import java.util.List;
import lombok.Data;

@Data
public class CheckPreInvoicesBeforeDelAndNoDelete {

    private List<Long> batchNos;
    private List<Long> noDeleteBillIds;
    private Map<Long, String> unUpdateReason;
}
