package com.calnelor.phoenix.bill.models.taxcode;

import lombok.Data;

/**
 * The goods center's answer to a goods search: its code, message and the goods found.
 */
@Data
public class MidQueryGoodsResposne {

    private String code;
    private String message;
    private MidQueryGoodsResult result;
}
