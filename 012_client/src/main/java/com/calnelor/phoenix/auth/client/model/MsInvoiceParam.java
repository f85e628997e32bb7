/*
 * One query condition made of a key, a comparison and a value, all strings. Each fluent method
 * sets one field and returns this. That lets a condition be built in a single chain, such as new
 * MsInvoiceParam().paramKey(k).paramCondition("eq").paramValue(v).
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 查询条件
 */
@Data
public class MsInvoiceParam {

    /**
     * 字段
     */
    private String paramKey;

    /**
     * 比较方式, e.g. eq
     */
    private String paramCondition;

    /**
     * 值
     */
    private String paramValue;

    public MsInvoiceParam paramKey(String paramKey) {
        this.paramKey = paramKey;
        return this;
    }

    public MsInvoiceParam paramCondition(String paramCondition) {
        this.paramCondition = paramCondition;
        return this;
    }

    public MsInvoiceParam paramValue(String paramValue) {
        this.paramValue = paramValue;
        return this;
    }
}
