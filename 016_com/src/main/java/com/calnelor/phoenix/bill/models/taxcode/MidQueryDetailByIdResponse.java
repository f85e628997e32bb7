package com.calnelor.phoenix.bill.models.taxcode;

import lombok.Data;

/**
 * The goods center's answer to a goods detail query: its code, message and the goods.
 */
@Data
public class MidQueryDetailByIdResponse {

    private String code;
    private String message;
    private MidGoodsModel result;
}
