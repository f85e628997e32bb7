/*
 * MyBatis result handler that receives BillItem rows one at a time, groups them by batchNo and
 * collects one salesbillId per batch. State builds up across calls, so each query needs its own
 * instance, read through the getters once the query completes.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.calnelor.seller.invoice.client.model.BillItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.ResultContext;
import org.apache.ibatis.session.ResultHandler;

public class MapSplitBillItemResultHandler implements ResultHandler {

    private Map<Long, List<BillItem>> mappedResults = new HashMap<Long, List<BillItem>>();

    private List<Long> salesbillIds = new ArrayList<>();

    /**
     * The first item of a new batch creates its list and records that item's salesbillId, so
     * salesbillIds holds one id per distinct batch in arrival order. Example: rows (batch 7, id
     * "100"), (batch 7, id "101") and (batch 8, id "102") give {7:[2 items], 8:[1 item]} and ids
     * [100, 102]. A non-numeric id throws NumberFormatException.
     */
    public void handleResult(ResultContext resultContext) {
        BillItem billItem = (BillItem) resultContext.getResultObject();
        Long batchNo = billItem.getBatchNo();
        List<BillItem> list = mappedResults.get(batchNo);
        if (list == null) {
            list = new ArrayList<>();
            list.add(billItem);
            mappedResults.put(batchNo, list);
            salesbillIds.add(Long.parseLong(billItem.getSalesbillId()));
        } else {
            list.add(billItem);
            mappedResults.put(batchNo, list);
        }
    }

    public Map<Long, List<BillItem>> getMappedResults() {
        return mappedResults;
    }

    public List<Long> getSalesbillIds() {
        return salesbillIds;
    }
}
