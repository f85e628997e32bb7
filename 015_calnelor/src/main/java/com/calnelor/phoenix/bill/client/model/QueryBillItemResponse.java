/*
 * Response with a numeric code, a message and the item query data.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class QueryBillItemResponse {
    private Integer code;
    private QueryBillItemData data;
    private String message;
}
