package com.calnelor.phoenix.bill.models.goods;

import lombok.Data;

/**
 * The goods center's answer to a ranked goods query: its code, message and the page of goods with tax codes.
 */
@Data
public class GoodsQueryResponse {

    private String code;
    private String message;
    private GoodsPageV2 result;
}
