package com.calnelor.phoenix.taxcode.client.model;

import java.util.List;

import lombok.Data;

/**
 * One imported goods and its tax codes.
 */
@Data
public class Message {
    private TaxGoods taxGoods;
    private List<TaxCodes> taxCodes;
}
