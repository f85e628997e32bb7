/*
 * Paging and sorting input: page number and size, a column to order by, and isAsc kept as a string
 * rather than a boolean.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 分页参数
 */
@Data
public class PageDomain {

    private Integer pageNum;

    private Integer pageSize;

    private String orderByColumn;

    private String isAsc;

}
