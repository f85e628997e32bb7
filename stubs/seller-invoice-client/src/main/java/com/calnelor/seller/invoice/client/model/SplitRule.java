// Stand-in for the seller invoice service's client (not served): model SplitRule, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

/**
 * Lombok data holder of split settings; remarkWrapsFlag is a primitive boolean, so it reads false
 * when unset.
 */
@Data
public class SplitRule {

    private String invoiceType;
    private Long ruleId;
    private String saleListOption;
    private String taxInvoiceSource;
    private boolean remarkWrapsFlag;
    private List<RemarkFieldMetadata> cargoNameFiledMetadatas;
    private Integer cargoNameLength;
    private BigDecimal discountRateLimit;
    private Boolean hideOuterAmount;
    private Boolean hideRemarkFieldName;
    private List<RemarkFieldMetadata> itemSpecFiledMetadatas;
    private Integer itemSpecNameLength;
    private Boolean limitIsAmountWithTax;
    private Boolean mergeBySplitField;
    private Boolean printItemSpecFlag;
    private List<RemarkFieldMetadata> remarkFiledMetadataBeanList;
    private Integer remarkSeparatorType;
    private String taxDeviceType;
    private Integer unitPriceScale;
    private PriceMethod priceMethod;
    private Boolean remarkDuplicateFlag;
}
