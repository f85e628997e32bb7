// Stand-in for the seller config service's client (not served): parsed rule config InvoiceSplitrRuleDTO, written from its callers.
package com.calnelor.seller.config.client.parse.bean;

import java.math.BigDecimal;
import java.util.List;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.invoice.client.model.PriceMethod;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InvoiceSplitrRuleDTO extends BaseRuleBean {

    private String amountSplitRule;
    private Integer customRemarkSize;
    private String discountMode;
    private BigDecimal discountRateLimit;
    private List<String> goodsServicesNameFieldsList;
    private List<String> goodsServicesNameMainFieldsList;
    private String hideRemarkFieldName;
    private Integer invoiceItemMaxRow;
    private List<String> invoiceItemRemarkFiledList;
    private BigDecimal invoiceLimit;
    private List<String> invoiceRemarkFiledList;
    private String invoiceSpec;
    private String invoiceType;
    private String itemSort;
    private List<String> itemSpecFieldsList;
    private List<String> itemSpecMainFieldsList;
    private Boolean mergeBySplitField;
    private String outerToInnerDiscount;
    private PriceMethod priceMethod;
    private Integer priceScale;
    private String printItemSpecFlag;
    private Integer remarkKeyValueShowType;
    private String ruleStrategy;
    private String saleListOption;
    private Integer salesListMaxRow;
    private List<String> splitFiledList;
    private String taxDeviceType;
    private String taxInvoiceSource;
    private String unitPriceAmountOps;
    private boolean integerOps;
    private boolean remarkDuplicateFlag;
}
