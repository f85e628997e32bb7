package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class GoodsModel {

    private String goodsId;

    private String companyTaxNo;

    private String companyName;
    private String goodsCode;
    private String goodsName;
    private String goodsSpec;
    private Integer priceMethod;
    private String unit;
    private String unitPrice;
}
