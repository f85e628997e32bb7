package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 排序参数.
 */
@Data
public class OrderParam {

    /** 排序字段 */
    private String orderField;

    /** asc 或 desc */
    private String orderType;
}
