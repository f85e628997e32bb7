/*
 * Page number and size, a sort column, and a direction flag held as a String.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 分页条件.
 */
@Data
public class PageDomain {

    private Integer pageNum;
    private Integer pageSize;
    private String orderByColumn;
    private String isAsc;
}
