/*
 * Response with a numeric code, a message and goods rows as ItemListVo.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class QueryGoodsResponse {
    private Integer code;
    private List<ItemListVo> data;
    private String message;
}
