package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class TaxConvertCodeModelWithGoods {
    private GoodsModel goodsModel;
    private String goodsTaxNo;
    private String itemTypeCode;
    private String taxCodeVersion;
    private String taxPre;
    private String taxPreCon;
    private BigDecimal taxRate;
    private String taxcodeShortName;
    private String zeroTax;
}
