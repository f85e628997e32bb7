/*
 * Describes one goods record: its id, code, name, spec, unit and type, the owning company's tax
 * number and name, an integer pricing method, and a unit price kept as text.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class GoodsModel {
    private String goodsId;
    private String goodsCode;
    private String goodsName;
    private String companyTaxNo;
    private String companyName;
    private String goodsSpec;
    private Integer priceMethod;
    private String unit;
    private String unitPrice;
    private String goodsType;
}
