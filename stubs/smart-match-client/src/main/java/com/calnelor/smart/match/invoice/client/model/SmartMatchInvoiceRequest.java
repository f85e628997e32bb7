// Stand-in for the maker's smart match invoice client (not served): the bill and items to match invoices against, written from its callers.
package com.calnelor.smart.match.invoice.client.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Callers only build its parts, the bill head and its items.
 */
public class SmartMatchInvoiceRequest {

    /**
     * matchId carries the sales bill id.
     */
    @Data
    public static class MatchingMain {

        private Long matchId;

        private String salesbillNo;

        private Long sellerGroupId;

        private String invoiceType;

        private String sellerName;

        private String sellerTaxNo;

        private String purchaserName;

        private String purchaserTaxNo;

        private Integer priceMethod;

        private BigDecimal amountWithoutTax;

        private BigDecimal amountWithTax;

        private BigDecimal taxAmount;

        private String makingReason;
    }

    /**
     * billItemId carries the sales bill item id.
     */
    @Data
    public static class MatchingItem {

        private Long billItemId;

        private String itemName;

        private BigDecimal unitPrice;

        private BigDecimal unitPriceWithTax;

        private BigDecimal amountWithTax;

        private BigDecimal amountWithoutTax;

        private BigDecimal taxAmount;

        private BigDecimal quantity;

        private String quantityUnit;

        private String goodsTaxNo;

        private String itemSpec;

        private BigDecimal taxRate;

        private String taxPre;

        private String taxPreCon;

        private String zeroTax;

        private String taxConvertCode;

        private String goodsNoVer;

        private String largeCategoryName;

        private String medianCategoryName;

        private String smallCategoryName;

        private String specialItemType;
    }
}
