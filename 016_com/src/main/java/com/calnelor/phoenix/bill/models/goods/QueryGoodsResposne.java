package com.calnelor.phoenix.bill.models.goods;

import lombok.Data;

/**
 * The goods center's answer to a goods query: its code, message and the page of goods.
 */
@Data
public class QueryGoodsResposne {

    private String code;
    private String message;
    private GoodsPage result;
}
