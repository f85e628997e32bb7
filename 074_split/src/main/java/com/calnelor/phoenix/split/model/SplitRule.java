/*
 * Settings that steer splitting: amount, per-unit quantity, tax-error and row limits, line
 * ordering, sales list, remark building, and name and spec formatting. It extends BaseSplitRule
 * and brings the parent's fields into equals and hashCode. Primitive boolean flags default to
 * false and zeroTaxOption to NOT_PROCESS; all other objects stay null until set.
 */
package com.calnelor.phoenix.split.model;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 拆票规则
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SplitRule extends BaseSplitRule {
    /**
     * These three fields have no API description; the two lists reuse RemarkFieldMetadata to
     * describe cargo-name and item-spec fields.
     */
    private List<RemarkFieldMetadata> cargoNameFiledMetadatas;
    private List<RemarkFieldMetadata> itemSpecFiledMetadatas;
    private Integer itemSpecNameLength;

    @ApiModelProperty(value = "规则id")
    private Long ruleId;

    @ApiModelProperty(value = "税票来源 sk-税控 qd-全电")
    private String taxInvoiceSource;

    @ApiModelProperty(value = "税盘类型")
    private String taxDeviceType;

    @ApiModelProperty(value = "发票类型")
    private String invoiceType;

    @ApiModelProperty(value = "发票规格")
    private String invoiceSpec;

    @ApiModelProperty(value = "计价方式")
    private PriceMethod priceMethod;

    /**
     * Measured against net amounts unless limitIsAmountWithTax is set. In the tests a with-tax
     * limit keeps lines netting 970 apart, because they reach 1096.12 with tax.
     */
    @ApiModelProperty(value = "拆票限额")
    private BigDecimal invoiceLimit;

    @ApiModelProperty(value = "限额是否为含税金额")
    private boolean limitIsAmountWithTax;

    /**
     * Keyed by quantityUnit. In the tests "pc" mapped to 3 caps each line at 3 pieces, so 10 pc
     * become 3, 3, 3 and 1.
     */
    @ApiModelProperty(value = "单位对应的数量限额")
    private Map<String, BigDecimal> quantityLimitMap;

    /**
     * In the tests 0.05: lines whose tax differences from net × rate would add up past it are put
     * on separate invoices.
     */
    @ApiModelProperty(value = "发票最大误差金额")
    private BigDecimal invoiceMaxErrorAmount;

    @ApiModelProperty(value = "折扣比例上限")
    private BigDecimal discountLimit;

    @ApiModelProperty(value = "拆票字段")
    private List<String> splitFiledList;

    @ApiModelProperty(value = "明细排序方式")
    private String itemSort;

    /**
     * Counts printed rows; in the tests a line with a discount uses two of them.
     */
    @ApiModelProperty(value = "发票明细最大行数")
    private Integer invoiceItemMaxRow;

    @ApiModelProperty(value = "销货清单选项 0-不启用 1-启用 2-强制")
    private String saleListOption;

    @ApiModelProperty(value = "销货清单最大行数")
    private Integer salesListMaxRow;

    @ApiModelProperty(value = "打印单价数量规则")
    private String unitPriceAmountOps;

    @ApiModelProperty(value = "金额拆分规则")
    private String amountSplitRule;

    @ApiModelProperty(value = "单价小数位")
    private Integer unitPriceScale;

    @ApiModelProperty(value = "数量取整")
    private boolean integerOps;

    @ApiModelProperty(value = "折扣方式")
    private String discountMode;

    @ApiModelProperty(value = "零税率处理选项")
    private ZeroTaxOption zeroTaxOption = ZeroTaxOption.NOT_PROCESS;

    @ApiModelProperty(value = "单价数量都为空的明细单独开票")
    private boolean splitByItemPriceQuantityNon;

    @ApiModelProperty(value = "隐藏价外金额")
    private boolean hideOuterAmount;

    @ApiModelProperty(value = "启用高级校验")
    private boolean enableAdvancedValidation;

    @ApiModelProperty(value = "强制反算税额")
    private boolean forceBackCalculateTaxAmount;

    @ApiModelProperty(value = "货物名称长度")
    private Integer cargoNameLength;

    @ApiModelProperty(value = "显示规格型号")
    private boolean showSpecification;

    @ApiModelProperty(value = "打印规格型号")
    private boolean printItemSpecFlag;

    @ApiModelProperty(value = "备注字段")
    private List<RemarkFieldMetadata> remarkFiledMetadataBeanList;

    @ApiModelProperty(value = "扩展备注")
    private String extRemark;

    @ApiModelProperty(value = "固定备注文本")
    private String fixedRemarkText;

    @ApiModelProperty(value = "自定义备注长度")
    private Integer customRemarkSize;

    @ApiModelProperty(value = "备注明细字段只拼接一次")
    private boolean remarkDuplicateFlag;

    @ApiModelProperty(value = "备注换行")
    private boolean remarkWrapsFlag;

    @ApiModelProperty(value = "备注分隔符类型")
    private Integer remarkSeparatorType;

    @ApiModelProperty(value = "备注键值展示方式")
    private Integer remarkKeyValueShowType;

    @ApiModelProperty(value = "隐藏备注字段名")
    private boolean hideRemarkFieldName;

    /**
     * Gives these two boolean flags get-prefixed getters instead of is-prefixed ones.
     */
    public boolean getShowSpecification() {
        return showSpecification;
    }

    public boolean getRemarkWrapsFlag() {
        return remarkWrapsFlag;
    }
}
