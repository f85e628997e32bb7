/*
 * Header of one uploaded bill: its number, types and direction, purchaser and seller details,
 * amounts and discounts, invoice and origin invoice data, receiver data, people's names,
 * twenty-five text extension fields and a nested Config of options. All fields are plain values
 * with Lombok accessors, and no checks run here, so a null field means it was not supplied.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class UploadBillMain {
    /**
     * addressee and its province, city, county and telephone describe the receiving party as text.
     */
    private String addressee;
    private String addresseeCity;
    private String addresseeCounty;
    private String addresseeProvince;
    private String addresseeTel;
    /**
     * Amounts are BigDecimal for exact decimal values; discounts and prepayments come as inner and
     * outter parts, each with and without tax, but with no separate tax part, unlike the item
     * views.
     */
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    /**
     * bizorderDateTime and originPaperDrawDate are kept as strings, so this class does not check
     * their format.
     */
    private String bizorderDateTime;
    private String businessBillType;
    private String cashierName;
    private String channel;
    private String checkerName;
    /**
     * Nested options object; it stays null unless set.
     */
    private Config config;
    private String direction;
    /**
     * ext1 to ext25 are free-text slots, five more than the item views have.
     */
    private String ext1;
    private String ext10;
    private String ext11;
    private String ext12;
    private String ext13;
    private String ext14;
    private String ext15;
    private String ext16;
    private String ext17;
    private String ext18;
    private String ext19;
    private String ext2;
    private String ext20;
    private String ext21;
    private String ext22;
    private String ext23;
    private String ext24;
    private String ext25;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String ext7;
    private String ext8;
    private String ext9;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    private String invoiceType;
    private String invoicerName;
    private Integer issuerType;
    private String logisticRemark;
    private String originInvoiceCode;
    private String originInvoiceNo;
    private String originInvoiceType;
    private String originPaperDrawDate;
    private BigDecimal outterDiscountWithTax;
    private BigDecimal outterDiscountWithoutTax;
    private BigDecimal outterPrepayAmountWithTax;
    private BigDecimal outterPrepayAmountWithoutTax;
    /**
     * priceMethod is Long here, while GoodsModel uses Integer and OrdSalesbillItemWithCombVO uses
     * String.
     */
    private Long priceMethod;
    private String processFlag;
    private String processRemark;
    private String purchaserAddress;
    private String purchaserBankAccount;
    private String purchaserBankName;
    /**
     * Purchaser and seller each carry a group id, name, number, org code, tax number, type,
     * address, telephone and bank details; only the seller also has an identity type.
     */
    private Long purchaserGroupId;
    private String purchaserName;
    private String purchaserNo;
    private String purchaserOrgCode;
    private String purchaserTaxNo;
    private String purchaserTel;
    private Integer purchaserType;
    private String receiptType;
    private String receiveUserEmail;
    private String receiveUserTel;
    private String redNotification;
    private String redReason;
    private String remark;
    private String salesbillNo;
    private String salesbillType;
    private String sellerAddress;
    private String sellerBankAccount;
    private String sellerBankName;
    private Long sellerGroupId;
    private String sellerIdentityType;
    private String sellerName;
    private String sellerNo;
    private String sellerOrgCode;
    private String sellerTaxNo;
    private String sellerTel;
    private Integer sellerType;
    private String sysOrgCode;
    private BigDecimal taxAmount;
    private String taxInvoiceSource;
    private String terminalCode;
    private String terminalName;
    private String unIssuanceReason;
    private Integer usingStatus;

    /**
     * Display and merge options of the uploaded bill.
     */
    @Data
    public static class Config {

        /**
         * Boxed Boolean and Integer fields stay null when not set, so readers must tell null apart
         * from false or zero.
         */
        private Boolean showBuyerBankControl;

        private Boolean showSellerBankControl;

        private Integer mergeStrategy;
    }
}
