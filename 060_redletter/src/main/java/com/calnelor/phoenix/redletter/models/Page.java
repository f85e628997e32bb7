/*
 * A page request sent with a query.
 */
package com.calnelor.phoenix.redletter.models;

import lombok.Data;

/**
 * 分页: pageNo, pageSize
 */
@Data
public class Page {

    /**
     * Both fields are Integer, so either may be null.
     */
    private Integer pageNo;

    private Integer pageSize;
}
