/*
 * Restores merge logs either by virtual item ids or by actual item ids within one bill.
 */
package com.calnelor.phoenix.bill.services;

import java.util.List;

public interface OrdVirtualSalesbillItemAutoSplitLogService {

    boolean recoverMergeLog(List<Long> virtualBillItemIds);

    boolean recoverMergeLogByBillId(List<Long> actualBillItemIds, Long billId);

}
