package com.calnelor.phoenix.bill.models.taxcode;

import lombok.Data;

/**
 * The goods center's answer to a tax code query: its code, message and the tax code.
 */
@Data
public class MidQueryTaxCodeResposne {

    private String code;
    private String message;
    private MidTaxCodeModel result;
}
