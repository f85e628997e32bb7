/*
 * One bill item line. It holds its own id plus the bill's id and number; item codes and names;
 * quantity, amounts and tax rate; outer and inner discounts; tax coding fields; tenant ids; audit
 * data; ext1 to ext3; and the item's match status.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 配单业务单明细
 */
@Data
public class MsMtcSalesbillItemDTO {

    private Long salesbillItemId;

    private Long salesbillId;

    private String salesbillNo;

    private String orderDetailNo;

    private String itemCode;

    private String itemName;

    private String itemTypeCode;

    private String itemShortName;

    private String itemSpec;

    private String cargoName;

    private String quantity;

    private String quantityUnit;

    private String amountWithTax;

    private String amountWithoutTax;

    private String taxAmount;

    private String taxRate;

    /**
     * Each discount kind, outer and inner, is split into three string parts: with tax, without
     * tax, and the tax itself.
     */
    private String outterDiscountWithTax;

    private String outterDiscountWithoutTax;

    private String outterDiscountTax;

    private String innerDiscountWithTax;

    private String innerDiscountWithoutTax;

    private String innerDiscountTax;

    private Integer status;

    private String goodsTaxNo;

    private String taxConvertCode;

    private String goodsNoVer;

    private Long sysOrgId;

    private Long sellerTenantId;

    private Long purchaserTenantId;

    private Long createTime;

    private Long createUser;

    private Long updateTime;

    private Long updateUser;

    private String ext1;

    private String ext2;

    private String ext3;

    private String itemMatchStatus;
}
