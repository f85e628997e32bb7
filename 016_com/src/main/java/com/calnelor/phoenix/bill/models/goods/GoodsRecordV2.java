package com.calnelor.phoenix.bill.models.goods;

import lombok.Data;

import java.math.BigDecimal;

/**
 * A goods record with its tax code on the same row, as the goods center's second query answers it.
 */
@Data
public class GoodsRecordV2 {

    private Long id;
    private Long goodsId;
    private String goodsNo;
    private String goodsName;
    private String quantityUnit;
    private String specification;
    private Integer priceMethod;
    private BigDecimal unitPrice;
    private String companyName;
    private String companyTaxNo;
    private Boolean hasDefaultTax;
    private Long taxNoId;
    private String taxCode;
    private String taxName;
    private String taxShortName;
    private String conversionCode;
    private BigDecimal taxRate;
    private Integer taxPre;
    private String taxPreCon;
    private Integer zeroTax;
    private String itemTypeCode;
    private String taxCodeVersion;
}
