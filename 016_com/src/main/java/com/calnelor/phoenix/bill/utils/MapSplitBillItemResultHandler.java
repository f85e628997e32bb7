/*
 * A MyBatis ResultHandler that receives BillItem rows one at a time during a query and groups them
 * by batchNo. For each new batch it also records the salesbill id of the batch's first item. The
 * getters hold the complete result only after the query has finished.
 */
package com.calnelor.phoenix.bill.utils;

import com.calnelor.seller.invoice.client.model.BillItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.ResultContext;
import org.apache.ibatis.session.ResultHandler;

/**
 *  对查询ResultHandler的处理
 */
public class MapSplitBillItemResultHandler implements ResultHandler{
    private Map<Long, List<BillItem>> mappedResults = new HashMap<>();
    private List<Long> salesbillIds = new ArrayList<>();

    @Override
    public void handleResult(ResultContext resultContext) {
        BillItem billItem = (BillItem) resultContext.getResultObject();
        Long batchNo  = billItem.getBatchNo();
        List<BillItem> list = mappedResults.get(batchNo);
        // Only the first item of a batch adds to salesbillIds, so that list has one entry per
        // batch, in the order batches were first seen. It repeats an id when two batches share a
        // bill. A non-numeric salesbill id throws NumberFormatException.
        if(list == null){
            list = new ArrayList<>();
            list.add(billItem);
            mappedResults.put(batchNo, list);
            salesbillIds.add(Long.parseLong(billItem.getSalesbillId()));
        }else{
            list.add(billItem);
            mappedResults.put(batchNo, list);
        }

    }
    /**
     * 返回处理后的结果
     * @return
     */
    public Map<Long, List<BillItem>> getMappedResults() {
        return mappedResults;
    }

    public List<Long> getSalesbillIds() {
        return salesbillIds;
    }
}
