package com.calnelor.phoenix.taxcode.es.entity;

import java.math.BigDecimal;

import lombok.Data;

/**
 * A goods document of the tax_goods index, as the search sync writes it from a tax_goods row; its
 * field names are the fields a goods page query fetches.
 */
@Data
public class TaxGoodsDocment {
    private Long goodsId;
    private Long groupId;
    private String companyTaxNo;
    private String companyName;
    private String coopCompanyName;
    private String goodsCode;
    private String goodsName;
    private String goodsSpec;
    private String unit;
    private BigDecimal unitPrice;
    private Integer priceMethod;
    private String goodsType;
    private String goodsCodeTaxno;
    private Integer status;
    private Long updateTime;
}
