/*
 * Response holding a numeric code, a message and one goods detail model.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class GoodsDetailReponse {
    private Integer code;
    private String message;
    private GoodsDetailModel result;
}
