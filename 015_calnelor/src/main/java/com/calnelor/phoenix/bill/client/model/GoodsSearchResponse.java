/*
 * Response holding a numeric code, a message and a list of goods detail models.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class GoodsSearchResponse {
    private Integer code;
    private String message;
    private List<GoodsDetailModel> result;
}
