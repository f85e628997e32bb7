/*
 * Pre-merge payload that wraps a list of bills with their item rows, plus an ignoreMerge flag that
 * defaults to false.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.dto;

import java.util.List;

/**
 * 合并信息
 */
public class BillCombineDto extends CombineDto<List<BillInfo>> {

    private List<BillInfo> body;
    /**
     * Being transient, it is left out of Java serialization, so a deserialized copy reads false.
     */
    private transient boolean ignoreMerge = false;

    public BillCombineDto() {
    }

    public BillCombineDto(List<BillInfo> body) {
        this.body = body;
    }

    @Override
    public List<BillInfo> getBody() {
        return body;
    }

    public boolean isIgnoreMerge() {
        return ignoreMerge;
    }

    public void setIgnoreMerge(boolean ignoreMerge) {
        this.ignoreMerge = ignoreMerge;
    }

    public void setBody(List<BillInfo> body) {
        this.body = body;
    }
}
