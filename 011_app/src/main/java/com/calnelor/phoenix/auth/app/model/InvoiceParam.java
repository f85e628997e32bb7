package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 查询条件
 */
@Data
public class InvoiceParam {

    /** 字段 */
    private String paramKey;

    /** 比较方式, e.g. eq */
    private String paramCondition;

    /** 值 */
    private String paramValue;
}
