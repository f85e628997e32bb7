/*
 * One page of results: the items, the page number and size, and the total count.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import java.util.List;

import lombok.Data;

@Data
public class ResPage<T> {
    private List<T> data;
    private Integer pageNo;
    private Integer pageSize;
    private Long total;
}
