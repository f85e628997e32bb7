/*
 * Names a bill by number, group id and business type. Each of the three fluent setters assigns one
 * field and returns this, so a request can be built in one chained expression, for example new
 * MsBillInfoRequest().billNo(no).groupId(id).
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 单据删除请求
 */
@Data
public class MsBillInfoRequest {

    private String billNo;

    private Long groupId;

    private Integer bussinessType;

    public MsBillInfoRequest billNo(String billNo) {
        this.billNo = billNo;
        return this;
    }

    public MsBillInfoRequest groupId(Long groupId) {
        this.groupId = groupId;
        return this;
    }

    public MsBillInfoRequest bussinessType(Integer bussinessType) {
        this.bussinessType = bussinessType;
        return this;
    }
}
