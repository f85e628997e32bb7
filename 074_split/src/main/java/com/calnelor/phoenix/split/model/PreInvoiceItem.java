/*
 * Output line of one pre-invoice, plain Lombok data. The split sets its amounts at invoice
 * precision: a 100.005 bill line comes out as 100.01 net in the tests.
 */
package com.calnelor.phoenix.split.model;

import java.math.BigDecimal;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 预制发票明细, 单据明细上的同名字段拷贝至此
 */
@ApiModel
@Data
public class PreInvoiceItem {

    private String salesbillItemId;

    /**
     * Unlike on the bill item, the code and name are cargoCode and cargoName, and priceMethod is a
     * String.
     */
    private String cargoCode;

    private String cargoName;

    private String itemSpec;

    private String itemTypeCode;

    private String quantityUnit;

    private BigDecimal quantity;

    private BigDecimal unitPrice;

    private BigDecimal taxRate;

    private String goodsTaxNo;

    private String taxPre;

    private String taxItem;

    private String zeroTax;

    private String priceMethod;

    private String printContentFlag;

    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal discountWithTax;

    private BigDecimal discountWithoutTax;

    private BigDecimal discountTax;

    private BigDecimal deduction;
}
