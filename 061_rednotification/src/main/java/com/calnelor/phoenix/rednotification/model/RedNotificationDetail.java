/*
 * One row of a red-notification form. Lombok @Data gives each field a getter and setter.
 */
package com.calnelor.phoenix.rednotification.model;

import java.math.BigDecimal;
import lombok.Data;

/**
 * 红字信息表的明细
 */
@Data
public class RedNotificationDetail {

    private String cargoCode;

    private String cargoName;

    private String itemSpec;

    private String detailSpec;

    private String quantityUnit;

    /**
     * Unlike RedConfirmationDetailData, quantity and unit price here are BigDecimal, not text.
     */
    private BigDecimal quantity;

    private BigDecimal unitPrice;

    /**
     * The price method is text here but an Integer in RedConfirmationData.
     */
    private String priceMethod;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal taxRate;

    private BigDecimal deduction;

    private String goodsTaxNo;

    private String goodsNoVer;

    private String taxConvertCode;

    private String taxPre;

    private String taxPreCon;

    /**
     * The tax-preference fields and zeroTax are plain strings.
     */
    private String zeroTax;
}
