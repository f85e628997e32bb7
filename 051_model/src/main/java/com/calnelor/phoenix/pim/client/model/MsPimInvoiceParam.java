/*
 * One query condition held as three strings: the key, the condition and the value. The fluent
 * methods assign a field and return this, so a condition is built as new
 * MsPimInvoiceParam().paramKey(k).paramCondition(c).paramValue(v).
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 单个查询条件
 */
@Data
public class MsPimInvoiceParam {

    private String paramKey;

    private String paramCondition;

    private String paramValue;

    public MsPimInvoiceParam paramKey(String paramKey) {
        this.paramKey = paramKey;
        return this;
    }

    public MsPimInvoiceParam paramCondition(String paramCondition) {
        this.paramCondition = paramCondition;
        return this;
    }

    public MsPimInvoiceParam paramValue(String paramValue) {
        this.paramValue = paramValue;
        return this;
    }
}
