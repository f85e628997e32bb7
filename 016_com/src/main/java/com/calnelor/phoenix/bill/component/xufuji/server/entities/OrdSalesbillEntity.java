/*
 * A Lombok @Data bean for one bill header row on the merge server, with getters, setters, equals
 * and hashCode over every field. Every column is a boxed type or a string, so an unset column
 * reads as null. Money uses BigDecimal, ids and users use Long, and the extension fields sit in
 * one BillExtendMap.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.entities;

import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 业务单 as the merge server keeps it: the header fields of BillMain, its extension map and times.
 */
@Data
public class OrdSalesbillEntity {

    private Long id;
    private String billNo;
    private String originBillNo;
    private String sellerNo;
    private String sellerName;
    private String sellerTaxNo;
    private String sellerTel;
    private String sellerAddress;
    private String sellerBankName;
    private String sellerBankAccount;
    private Long sellerGroupId;
    private Long sellerId;
    private String purchaserNo;
    private String purchaserName;
    private String purchaserTaxNo;
    private String purchaserTel;
    private String purchaserAddress;
    private String purchaserBankName;
    private String purchaserBankAccount;
    private Long purchaserGroupId;
    private Long purchaserId;
    private String businessBillType;
    private String systemOrig;
    private String billType;
    private String receiptType;
    private String invoiceType;
    private Integer priceMethod;
    /**
     * The totals are BigDecimal and keep their scale, and Lombok's equals calls BigDecimal.equals,
     * so two beans that differ only as 100.00 and 100.0 are not equal.
     */
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal originAmount;
    private BigDecimal taxAmount;
    /**
     * The already-made and frozen triples are stored apart from the totals; nothing in this class
     * checks that they add up or stay within them.
     */
    private BigDecimal alreadyMakeAmountWithTax;
    private BigDecimal alreadyMakeAmountWithoutTax;
    private BigDecimal alreadyMakeAmountTaxAmount;
    private BigDecimal freezeAmountWithTax;
    private BigDecimal freezeAmountWithoutTax;
    private BigDecimal freezeAmountTaxAmount;
    private BigDecimal discountWithTaxTotal;
    private BigDecimal discountWithoutTaxTotal;
    private BigDecimal discountTaxAmountTotal;
    /**
     * Each outer and inner discount or prepay apportion keeps a with-tax and a without-tax value
     * but no tax value, unlike the item entity.
     */
    private BigDecimal outerDiscountApportionWithTax;
    private BigDecimal outerDiscountApportionWithoutTax;
    private BigDecimal innerDiscountApportionWithTax;
    private BigDecimal innerDiscountApportionWithoutTax;
    private BigDecimal outerPrepayApportionWithTax;
    private BigDecimal outerPrepayApportionWithoutTax;
    private BigDecimal innerPrepayApportionWithTax;
    private BigDecimal innerPrepayApportionWithoutTax;
    /**
     * Flags and statuses are Integer, so reading an unset one into an int unboxes null and throws
     * NullPointerException.
     */
    private Integer cooperateFlag;
    private Integer uploadConfirmFlag;
    private Integer receiveConfirmFlag;
    private Integer makeoutStatus;
    private Integer status;
    private Integer modifyStatus;
    private String originInvoiceNo;
    private String originInvoiceCode;
    private String originInvoiceType;
    private String originPaperDrawDate;
    private String redNotification;
    private String checkerName;
    private String cashierName;
    private String invoicerName;
    private String receiveUserEmail;
    private String receiveUserTel;
    private Long createUser;
    private Long updateUser;
    private Long sysOrgId;
    private Long deleteToken;
    private Integer usingStatus;
    private Long sellerTenantId;
    private Long purchaserTenantId;
    private String remark;
    private String mixtureBillFlag;
    private BillExtendMap extendJson;
    private String redInvIssueReason;
    private String taxInvoiceSource;
    /**
     * Lombok's getters return the Date objects themselves, so changing one obtained through a
     * getter changes this bean.
     */
    private Date createTime;
    private Date updateTime;
    private Integer innerFlag;
}
