/*
 * Header of one red-letter notification, held as a Lombok @Data bean, so its getters, setters,
 * equals, hashCode and toString are all generated from the fields below.
 */
package com.calnelor.phoenix.rednotification.model;

import java.math.BigDecimal;
import lombok.Data;

/**
 * 红字信息表的抬头
 */
@Data
public class RedNotificationMain {

    private Integer applyType;

    private Integer userRole;

    private String businessBillType;

    private Integer cooperateFlag;

    private Integer invoiceColor;

    private Integer invoiceOrigin;

    private String invoiceType;

    private String originInvoiceType;

    private String invoiceCode;

    private String invoiceNo;

    private String paperDrawDate;

    private String petroleumReason;

    private Integer specialInvoiceFlag;

    private String purchaserName;

    private String purchaserTaxNo;

    private String sellerName;

    private String sellerNumber;

    private String sellerTaxNo;

    /**
     * The three amounts are BigDecimal, which keeps exact decimal values with no binary rounding;
     * nothing in this class checks that they agree with one another.
     */
    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;
}
