/*
 * Pairs a map of BillItem lists keyed by Long with a list of salesbill ids, and offers no setters.
 */
package com.calnelor.phoenix.bill.core.vo;

import com.calnelor.seller.invoice.client.model.BillItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拆分返回结果
 */
public class SplitBillItemVo {

    private Map<Long, List<BillItem>> mappedResults = new HashMap<>();
    private List<Long> salesbillIds = new ArrayList<>();

    /**
     * The passed references replace the default empty collections, so null arguments leave null
     * fields. The no-arg constructor keeps both collections empty, and the getters return the live
     * collections.
     */
    public SplitBillItemVo(Map<Long, List<BillItem>> mappedResults, List<Long> salesbillIds) {
        this.mappedResults = mappedResults;
        this.salesbillIds = salesbillIds;
    }

    public SplitBillItemVo() {
    }

    public Map<Long, List<BillItem>> getMappedResults() {
        return mappedResults;
    }

    public List<Long> getSalesbillIds() {
        return salesbillIds;
    }
}
