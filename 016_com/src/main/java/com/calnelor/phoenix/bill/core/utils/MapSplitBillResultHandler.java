/*
 * MyBatis result handler that indexes each BillInfo row by its salesbillId parsed as a long, for
 * lookup by id after the query.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.calnelor.seller.invoice.client.model.BillInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.session.ResultContext;
import org.apache.ibatis.session.ResultHandler;

public class MapSplitBillResultHandler implements ResultHandler {

    private Map<Long, BillInfo> mappedResults = new HashMap<Long, BillInfo>();

    /**
     * A repeated id overwrites the earlier row, so the last one wins; a non-numeric id throws
     * NumberFormatException.
     */
    public void handleResult(ResultContext resultContext) {
        BillInfo billInfo = (BillInfo) resultContext.getResultObject();
        Long salesbillId = Long.parseLong(billInfo.getSalesbillId());
        mappedResults.put(salesbillId, billInfo);
    }

    public Map<Long, BillInfo> getMappedResults() {
        return mappedResults;
    }
}
