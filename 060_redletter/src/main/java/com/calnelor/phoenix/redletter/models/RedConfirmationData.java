/*
 * One red-letter confirmation header, with its detail rows in details. Lombok @Data gives each
 * field a getter and setter, plus equals, hashCode and toString.
 */
package com.calnelor.phoenix.redletter.models;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import lombok.Data;

/**
 * 红字确认单
 */
@Data
public class RedConfirmationData {

    private Long id;

    /**
     * A number here; RedConfirmationIdentity uses the same 1/2 numbering for seller and buyer.
     */
    private Integer identity;

    private String issuerTaxNo;

    private String redLetterNumber;

    private String originalInvoiceType;

    private String originalInvoiceNo;

    private String originalPaperInvoiceCode;

    private String originalPaperInvoiceNo;

    /**
     * The money fields are BigDecimal, so sums keep their exact decimal places.
     */
    private BigDecimal originalAmountWithTax;

    private BigDecimal originalAmountWithoutTax;

    private BigDecimal originalTaxAmount;

    /**
     * Dates and audit times are kept as Long numbers, not as Date objects.
     */
    private Long applyDate;

    /**
     * applyStatus is text, while issueStatus and processStatus are Integer codes.
     */
    private String applyStatus;

    private String applyReason;

    private String applyUser;

    private Integer issueStatus;

    private Long sellerGroupId;

    private String sellerNo;

    private String sellerName;

    private String sellerTaxNo;

    private Long buyerGroupId;

    private String buyerNo;

    private String buyerName;

    private String buyerTaxNo;

    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal deduction;

    /**
     * The tax rate is text in the header but BigDecimal in each RedConfirmationDetailData row.
     */
    private String taxRate;

    private Integer saleListFileFlag;

    private Integer priceMethod;

    private String customerNo;

    private String customerSerialNo;

    private Integer redLetterOrigin;

    private Integer redLetterFrom;

    private String invoiceNo;

    private Integer specialInvoiceFlag;

    private Integer specialInvoiceReason;

    private Integer processStatus;

    private String processRemark;

    private String vatPurpose;

    private String excisePurpose;

    private String inAccountStatus;

    private String systemOrig;

    private Long createTime;

    private Long createUser;

    private Long updateTime;

    private Long updateUser;

    /**
     * Free-form key-to-value entries, with no fixed type for the values.
     */
    private List<Map<String, Object>> specialAdditions;

    /**
     * The rows of this confirmation; the list may be null when details are not loaded.
     */
    private List<RedConfirmationDetailData> details;
}
