/*
 * A single keyword for a goods query.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class QueryGoodsRequest {
    private String keyWord;
}
