/*
 * A MyBatis ResultHandler that collects BillInfo rows into a map keyed by numeric salesbill id.
 */
package com.calnelor.phoenix.bill.utils;

import com.calnelor.seller.invoice.client.model.BillInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.session.ResultContext;
import org.apache.ibatis.session.ResultHandler;

public class MapSplitBillResultHandler implements ResultHandler {
    private Map<Long, BillInfo> mappedResults = new HashMap<>();

    @Override
    public void handleResult(ResultContext resultContext) {
        BillInfo billInfo = (BillInfo) resultContext.getResultObject();
        // A null or non-numeric id throws NumberFormatException. A later row with the same id
        // replaces the earlier one.
        Long salesbillId = Long.parseLong(billInfo.getSalesbillId());
        mappedResults.put(salesbillId,billInfo);
    }
    /**
     * 返回处理后的结果
     * @return
     */
    public Map<Long, BillInfo> getMappedResults() {
        return mappedResults;
    }

}
