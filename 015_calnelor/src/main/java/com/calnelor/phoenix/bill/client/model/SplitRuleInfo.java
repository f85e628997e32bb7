/*
 * Holds one invoice-splitting rule as a mutable bean that Jackson reads and writes as JSON and
 * Swagger documents as an API model. Every field has a plain getter and setter, and fifteen of the
 * twenty-one fields also have a chainable method of the same name that assigns the value and
 * returns this, so a rule can be built in one expression. Two list fields start empty and grow
 * through their add...Item methods; every other field starts null and stays out of serialized JSON
 * until it is set. equals and hashCode compare sixteen fields, while toString prints all
 * twenty-one.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.constraints.Min;

/**
 * 单据拆票规则
 */
@ApiModel(description = "单据拆票规则")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SplitRuleInfo {
    /**
     * Because of the class-level NON_NULL rule, any field still null at serialization time is left
     * out of the JSON entirely rather than written as null.
     */
    @JsonProperty("ruleId")
    private Long ruleId = null;

    @JsonProperty("invoiceLimit")
    private BigDecimal invoiceLimit = null;

    /**
     * Starting with an empty list lets addSplitFiledListItem work on a fresh instance without a
     * null check, and an empty list is not null, so it is still written to JSON as [] under
     * NON_NULL.
     */
    @JsonProperty("splitFiledList")
    private List<String> splitFiledList = new ArrayList<>();

    @JsonProperty("taxDeviceType")
    private String taxDeviceType = null;

    @JsonProperty("itemSort")
    private String itemSort = null;

    /**
     * Boxed Integer, so null (not set, omitted from JSON) stays distinct from 0; this class
     * applies no range check to the row limits.
     */
    @JsonProperty("salesListMaxRow")
    private Integer salesListMaxRow = null;

    @JsonProperty("unitPriceAmountOps")
    private String unitPriceAmountOps = null;

    @JsonProperty("amountSplitRule")
    private String amountSplitRule = null;

    /**
     * Boxed Boolean with three states: true, false and null. Callers that unbox it straight into a
     * boolean get a NullPointerException when it was never set.
     */
    @JsonProperty("integerOps")
    private Boolean integerOps = null;

    @JsonProperty("invoiceItemMaxRow")
    private Integer invoiceItemMaxRow = null;

    /**
     * Starts empty for the same reason as splitFiledList, so addInvoiceRemarkFiledListItem can
     * append at once.
     */
    @JsonProperty("invoiceRemarkFiledList")
    private List<String> invoiceRemarkFiledList = new ArrayList<>();

    @JsonProperty("discountMode")
    private String discountMode = null;

    @JsonProperty("saleListOption")
    private String saleListOption = null;

    @JsonProperty("invoiceSpec")
    private String invoiceSpec = null;

    @JsonProperty("invoiceType")
    private String invoiceType = null;

    @ApiModelProperty(value = "自定义备注长度 默认168，电票默认130")
    @Min(value = 1, message = "长度限制最小为1")
    private Integer customRemarkSize;

    private List<String> goodsServicesNameFieldsList;
    private List<String> itemSpecFieldsList;
    private List<String> goodsServicesNameMainFieldsList;
    private List<String> itemSpecMainFieldsList;
    private List<String> invoiceItemRemarkFiledList;

    public List<String> getGoodsServicesNameFieldsList() {
        return goodsServicesNameFieldsList;
    }

    public void setGoodsServicesNameFieldsList(List<String> goodsServicesNameFieldsList) {
        this.goodsServicesNameFieldsList = goodsServicesNameFieldsList;
    }

    public List<String> getItemSpecFieldsList() {
        return itemSpecFieldsList;
    }

    public void setItemSpecFieldsList(List<String> itemSpecFieldsList) {
        this.itemSpecFieldsList = itemSpecFieldsList;
    }

    public List<String> getGoodsServicesNameMainFieldsList() {
        return goodsServicesNameMainFieldsList;
    }

    public void setGoodsServicesNameMainFieldsList(List<String> goodsServicesNameMainFieldsList) {
        this.goodsServicesNameMainFieldsList = goodsServicesNameMainFieldsList;
    }

    public List<String> getItemSpecMainFieldsList() {
        return itemSpecMainFieldsList;
    }

    public void setItemSpecMainFieldsList(List<String> itemSpecMainFieldsList) {
        this.itemSpecMainFieldsList = itemSpecMainFieldsList;
    }

    public List<String> getInvoiceItemRemarkFiledList() {
        return invoiceItemRemarkFiledList;
    }

    public void setInvoiceItemRemarkFiledList(List<String> invoiceItemRemarkFiledList) {
        this.invoiceItemRemarkFiledList = invoiceItemRemarkFiledList;
    }

    /**
     * Does the same assignment as setRuleId but returns this, so calls chain, for example new
     * SplitRuleInfo().ruleId(1L).invoiceLimit(limit).
     */
    @JsonIgnore
    public SplitRuleInfo ruleId(Long ruleId) {
        this.ruleId = ruleId;
        return this;
    }

    /**
     * 拆票规则Id
     *
     * @return ruleId
     **/
    @ApiModelProperty(value = "拆票规则Id")
    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    @JsonIgnore
    public SplitRuleInfo invoiceLimit(BigDecimal invoiceLimit) {
        this.invoiceLimit = invoiceLimit;
        return this;
    }

    /**
     * 拆票限额
     *
     * @return invoiceLimit
     **/
    @ApiModelProperty(value = "拆票限额")
    public BigDecimal getInvoiceLimit() {
        return invoiceLimit;
    }

    public void setInvoiceLimit(BigDecimal invoiceLimit) {
        this.invoiceLimit = invoiceLimit;
    }

    /**
     * Stores the given list reference as it is, with no copy, so later changes made through either
     * reference show up in both, and addSplitFiledListItem then appends to the caller's list.
     */
    @JsonIgnore
    public SplitRuleInfo splitFiledList(List<String> splitFiledList) {
        this.splitFiledList = splitFiledList;
        return this;
    }

    /**
     * Appends to whatever list the field holds now. After splitFiledList(null) or
     * setSplitFiledList(null) this throws NullPointerException, and an unmodifiable list passed in
     * earlier makes add throw UnsupportedOperationException.
     */
    public SplitRuleInfo addSplitFiledListItem(String splitFiledListItem) {
        this.splitFiledList.add(splitFiledListItem);
        return this;
    }

    /**
     * 可拆票字段
     *
     * @return splitFiledList
     **/
    @ApiModelProperty(value = "可拆票字段")
    public List<String> getSplitFiledList() {
        return splitFiledList;
    }

    public void setSplitFiledList(List<String> splitFiledList) {
        this.splitFiledList = splitFiledList;
    }

    @JsonIgnore
    public SplitRuleInfo taxDeviceType(String taxDeviceType) {
        this.taxDeviceType = taxDeviceType;
        return this;
    }

    /**
     * 设备类型
     *
     * @return taxDeviceType
     **/
    @ApiModelProperty(value = "设备类型")
    public String getTaxDeviceType() {
        return taxDeviceType;
    }

    public void setTaxDeviceType(String taxDeviceType) {
        this.taxDeviceType = taxDeviceType;
    }

    @JsonIgnore
    public SplitRuleInfo itemSort(String itemSort) {
        this.itemSort = itemSort;
        return this;
    }

    /**
     * 明细顺序
     *
     * @return itemSort
     **/
    @ApiModelProperty(value = "明细顺序")
    public String getItemSort() {
        return itemSort;
    }

    public void setItemSort(String itemSort) {
        this.itemSort = itemSort;
    }

    @JsonIgnore
    public SplitRuleInfo salesListMaxRow(Integer salesListMaxRow) {
        this.salesListMaxRow = salesListMaxRow;
        return this;
    }

    /**
     * 销货清单最大行数
     *
     * @return salesListMaxRow
     **/
    @ApiModelProperty(value = "销货清单最大行数")
    public Integer getSalesListMaxRow() {
        return salesListMaxRow;
    }

    public void setSalesListMaxRow(Integer salesListMaxRow) {
        this.salesListMaxRow = salesListMaxRow;
    }

    @JsonIgnore
    public SplitRuleInfo unitPriceAmountOps(String unitPriceAmountOps) {
        this.unitPriceAmountOps = unitPriceAmountOps;
        return this;
    }

    /**
     * 单价数量选项
     *
     * @return unitPriceAmountOps
     **/
    @ApiModelProperty(value = "单价数量选项")
    public String getUnitPriceAmountOps() {
        return unitPriceAmountOps;
    }

    public void setUnitPriceAmountOps(String unitPriceAmountOps) {
        this.unitPriceAmountOps = unitPriceAmountOps;
    }

    @JsonIgnore
    public SplitRuleInfo amountSplitRule(String amountSplitRule) {
        this.amountSplitRule = amountSplitRule;
        return this;
    }

    /**
     * 金额拆分规则
     *
     * @return amountSplitRule
     **/
    @ApiModelProperty(value = "金额拆分规则")
    public String getAmountSplitRule() {
        return amountSplitRule;
    }

    public void setAmountSplitRule(String amountSplitRule) {
        this.amountSplitRule = amountSplitRule;
    }

    @JsonIgnore
    public SplitRuleInfo integerOps(Boolean integerOps) {
        this.integerOps = integerOps;
        return this;
    }

    /**
     * 是否支持整型
     *
     * @return integerOps
     **/
    @ApiModelProperty(value = "是否支持整型")
    public Boolean getIntegerOps() {
        return integerOps;
    }

    public void setIntegerOps(Boolean integerOps) {
        this.integerOps = integerOps;
    }

    @JsonIgnore
    public SplitRuleInfo invoiceItemMaxRow(Integer invoiceItemMaxRow) {
        this.invoiceItemMaxRow = invoiceItemMaxRow;
        return this;
    }

    /**
     * 发票票面明细最大数
     *
     * @return invoiceItemMaxRow
     **/
    @ApiModelProperty(value = "发票票面明细最大数")
    public Integer getInvoiceItemMaxRow() {
        return invoiceItemMaxRow;
    }

    public void setInvoiceItemMaxRow(Integer invoiceItemMaxRow) {
        this.invoiceItemMaxRow = invoiceItemMaxRow;
    }

    @JsonIgnore
    public SplitRuleInfo invoiceRemarkFiledList(List<String> invoiceRemarkFiledList) {
        this.invoiceRemarkFiledList = invoiceRemarkFiledList;
        return this;
    }

    /**
     * Shares the preconditions of addSplitFiledListItem: the current list must be non-null and
     * modifiable.
     */
    public SplitRuleInfo addInvoiceRemarkFiledListItem(String invoiceRemarkFiledListItem) {
        this.invoiceRemarkFiledList.add(invoiceRemarkFiledListItem);
        return this;
    }

    /**
     * 发票备注字段列表
     *
     * @return invoiceRemarkFiledList
     **/
    @ApiModelProperty(value = "发票备注字段列表")
    public List<String> getInvoiceRemarkFiledList() {
        return invoiceRemarkFiledList;
    }

    public void setInvoiceRemarkFiledList(List<String> invoiceRemarkFiledList) {
        this.invoiceRemarkFiledList = invoiceRemarkFiledList;
    }

    @JsonIgnore
    public SplitRuleInfo discountMode(String discountMode) {
        this.discountMode = discountMode;
        return this;
    }

    /**
     * 折扣模式
     *
     * @return discountMode
     **/
    @ApiModelProperty(value = "折扣模式")
    public String getDiscountMode() {
        return discountMode;
    }

    public void setDiscountMode(String discountMode) {
        this.discountMode = discountMode;
    }

    @JsonIgnore
    public SplitRuleInfo saleListOption(String saleListOption) {
        this.saleListOption = saleListOption;
        return this;
    }

    /**
     * 销货清单选项
     *
     * @return saleListOption
     **/
    @ApiModelProperty(value = "销货清单选项")
    public String getSaleListOption() {
        return saleListOption;
    }

    public void setSaleListOption(String saleListOption) {
        this.saleListOption = saleListOption;
    }

    @JsonIgnore
    public SplitRuleInfo invoiceSpec(String invoiceSpec) {
        this.invoiceSpec = invoiceSpec;
        return this;
    }

    /**
     * 发票规格
     *
     * @return invoiceSpec
     **/
    @ApiModelProperty(value = "发票规格")
    public String getInvoiceSpec() {
        return invoiceSpec;
    }

    public void setInvoiceSpec(String invoiceSpec) {
        this.invoiceSpec = invoiceSpec;
    }

    @JsonIgnore
    public SplitRuleInfo invoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
        return this;
    }

    /**
     * 发票类型
     *
     * @return invoiceType
     **/
    @ApiModelProperty(value = "发票类型")
    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public Integer getCustomRemarkSize() {
        return customRemarkSize;
    }

    public void setCustomRemarkSize(Integer customRemarkSize) {
        this.customRemarkSize = customRemarkSize;
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass is never equal to a plain
     * SplitRuleInfo even when every compared field matches.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SplitRuleInfo splitRuleInfo = (SplitRuleInfo) o;
        // Objects.equals treats two nulls as equal. invoiceLimit goes through BigDecimal.equals,
        // which also compares scale, so limits of 100.0 and 100.00 make two rules unequal even
        // though they are numerically the same.
        return Objects.equals(this.ruleId, splitRuleInfo.ruleId) &&
                Objects.equals(this.invoiceLimit, splitRuleInfo.invoiceLimit) &&
                Objects.equals(this.splitFiledList, splitRuleInfo.splitFiledList) &&
                Objects.equals(this.taxDeviceType, splitRuleInfo.taxDeviceType) &&
                Objects.equals(this.itemSort, splitRuleInfo.itemSort) &&
                Objects.equals(this.salesListMaxRow, splitRuleInfo.salesListMaxRow) &&
                Objects.equals(this.unitPriceAmountOps, splitRuleInfo.unitPriceAmountOps) &&
                Objects.equals(this.amountSplitRule, splitRuleInfo.amountSplitRule) &&
                Objects.equals(this.integerOps, splitRuleInfo.integerOps) &&
                Objects.equals(this.invoiceItemMaxRow, splitRuleInfo.invoiceItemMaxRow) &&
                Objects.equals(this.invoiceRemarkFiledList, splitRuleInfo.invoiceRemarkFiledList) &&
                Objects.equals(this.discountMode, splitRuleInfo.discountMode) &&
                Objects.equals(this.saleListOption, splitRuleInfo.saleListOption) &&
                Objects.equals(this.invoiceSpec, splitRuleInfo.invoiceSpec) &&
                Objects.equals(this.invoiceType, splitRuleInfo.invoiceType) &&
                Objects.equals(this.customRemarkSize, splitRuleInfo.customRemarkSize);
    }

    /**
     * Hashes exactly the sixteen fields that equals compares, so equal objects get equal hash
     * codes. BigDecimal.hashCode is scale-sensitive too, which keeps 100.0 and 100.00 consistent
     * with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(ruleId, invoiceLimit, splitFiledList, taxDeviceType, itemSort, salesListMaxRow, unitPriceAmountOps, amountSplitRule, integerOps, invoiceItemMaxRow, invoiceRemarkFiledList, discountMode, saleListOption, invoiceSpec, invoiceType, customRemarkSize);
    }


    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are not, so an unset
        // invoiceType prints as invoiceType='null' while an unset salesListMaxRow prints as
        // salesListMaxRow=null.
        final StringBuilder sb = new StringBuilder("SplitRuleInfo{");
        sb.append("ruleId=").append(ruleId);
        sb.append(", invoiceLimit=").append(invoiceLimit);
        // Lists print through List.toString, for example splitFiledList=[a, b], and an empty list
        // prints as [].
        sb.append(", splitFiledList=").append(splitFiledList);
        sb.append(", taxDeviceType='").append(taxDeviceType).append('\'');
        sb.append(", itemSort='").append(itemSort).append('\'');
        sb.append(", salesListMaxRow=").append(salesListMaxRow);
        sb.append(", unitPriceAmountOps='").append(unitPriceAmountOps).append('\'');
        sb.append(", amountSplitRule='").append(amountSplitRule).append('\'');
        sb.append(", integerOps=").append(integerOps);
        sb.append(", invoiceItemMaxRow=").append(invoiceItemMaxRow);
        sb.append(", invoiceRemarkFiledList=").append(invoiceRemarkFiledList);
        sb.append(", discountMode='").append(discountMode).append('\'');
        sb.append(", saleListOption='").append(saleListOption).append('\'');
        sb.append(", invoiceSpec='").append(invoiceSpec).append('\'');
        sb.append(", invoiceType='").append(invoiceType).append('\'');
        // The five unmapped lists appear here even though equals ignores them, so two equal
        // objects can still print differently.
        sb.append(", goodsServicesNameFieldsList=").append(goodsServicesNameFieldsList);
        sb.append(", itemSpecFieldsList=").append(itemSpecFieldsList);
        sb.append(", goodsServicesNameMainFieldsList=").append(goodsServicesNameMainFieldsList);
        sb.append(", itemSpecMainFieldsList=").append(itemSpecMainFieldsList);
        sb.append(", invoiceItemRemarkFiledList=").append(invoiceItemRemarkFiledList);
        sb.append(", customRemarkSize=").append(customRemarkSize);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null argument gives the literal text null instead of throwing from o.toString().
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces: "a\nb" becomes "a\n    b", and text
        // with no newline comes back unchanged.
        return o.toString().replace("\n", "\n    ");
    }

}
