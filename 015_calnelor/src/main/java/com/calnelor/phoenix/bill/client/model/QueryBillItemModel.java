/*
 * Bill number with a page number and page size for an item query.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class QueryBillItemModel {
    private Integer pageNo;
    private Integer pageSize;
    private String salesbillNo;
}
