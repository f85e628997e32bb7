/*
 * Holds a bill-split rule for JSON transfer: allowed invoice types, a limit, an invoice type, a
 * list of purchaser titles, a remark and a config id. Each field can be set either through a
 * JavaBean setter or through a chainable method that returns this, and the chainable ones are
 * marked @JsonIgnore. equals, hashCode and toString all read the same six fields, so a new field
 * has to be added to all three to take part in them.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "购方信息")

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillSplitRuleInfo {
    /**
     * The two lists start empty rather than null, so the add...Item methods can append at once;
     * after a setter is given null, a later add throws NullPointerException.
     */
    @JsonProperty("invoiceTypeList")
    private List<String> invoiceTypeList = new ArrayList<>();

    /**
     * The scalar fields start null and NON_NULL keeps them out of JSON until set, while the lists
     * are non-null by default and are written even when empty.
     */
    @JsonProperty("invoiceLimit")
    private String invoiceLimit = null;

    @JsonProperty("invoiceType")
    private String invoiceType = null;

    @JsonProperty("invoiceTitleList")
    private List<PurchaseInfo> invoiceTitleList = new ArrayList<>();

    @JsonProperty("remark")
    private String remark = null;

    @JsonProperty("configId")
    private Long configId = null;

    /**
     * Replaces the list reference, not its contents, so later adds go into the caller's own list.
     */
    @JsonIgnore
    public BillSplitRuleInfo invoiceTypeList(List<String> invoiceTypeList) {
        this.invoiceTypeList = invoiceTypeList;
        return this;
    }

    /**
     * Appends to whichever list is currently held, including one passed in earlier by a setter,
     * and returns this for chaining.
     */
    public BillSplitRuleInfo addInvoiceTypeListItem(String invoiceTypeListItem) {
        this.invoiceTypeList.add(invoiceTypeListItem);
        return this;
    }

    /**
     * 可选发票类型
     *
     * @return invoiceTypeList
     */
    
    @ApiModelProperty(value = "可选发票类型")
    public List<String> getInvoiceTypeList() {
        return invoiceTypeList;
    }

    public void setInvoiceTypeList(List<String> invoiceTypeList) {
        this.invoiceTypeList = invoiceTypeList;
    }

    @JsonIgnore
    public BillSplitRuleInfo invoiceLimit(String invoiceLimit) {
        this.invoiceLimit = invoiceLimit;
        return this;
    }

    /**
     * 限额
     *
     * @return invoiceLimit
     */
    @ApiModelProperty(value = "限额")

    public String getInvoiceLimit() {
        return invoiceLimit;
    }

    public void setInvoiceLimit(String invoiceLimit) {
        this.invoiceLimit = invoiceLimit;
    }

    @JsonIgnore
    public BillSplitRuleInfo invoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
        return this;
    }

    /**
     * 发票类型
     *
     * @return invoiceType
     */
    @ApiModelProperty(value = "发票类型")

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    @JsonIgnore
    public BillSplitRuleInfo invoiceTitleList(List<PurchaseInfo> invoiceTitleList) {
        this.invoiceTitleList = invoiceTitleList;
        return this;
    }

    /**
     * Same append rule as addInvoiceTypeListItem; duplicates are not filtered, so adding the same
     * PurchaseInfo twice stores it twice.
     */
    public BillSplitRuleInfo addInvoiceTitleListItem(PurchaseInfo invoiceTitleListItem) {
        this.invoiceTitleList.add(invoiceTitleListItem);
        return this;
    }

    /**
     * 发票抬头
     *
     * @return invoiceTitleList
     */
    @ApiModelProperty(value = "发票抬头")

    public List<PurchaseInfo> getInvoiceTitleList() {
        return invoiceTitleList;
    }

    public void setInvoiceTitleList(List<PurchaseInfo> invoiceTitleList) {
        this.invoiceTitleList = invoiceTitleList;
    }

    @JsonIgnore
    public BillSplitRuleInfo remark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * 发票备注信息
     *
     * @return remark
     */
    @ApiModelProperty(value = "发票备注信息")

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @JsonIgnore
    public BillSplitRuleInfo configId(Long configId) {
        this.configId = configId;
        return this;
    }

    /**
     * 发票拆分规则Id
     *
     * @return configId
     */
    @ApiModelProperty(value = "发票拆分规则Id")

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }


    /**
     * Compares all six fields with Objects.equals, so two nulls match. Because it uses getClass()
     * rather than instanceof, an instance of a subclass never equals a plain BillSplitRuleInfo.
     * Lists compare element by element in order, which relies on PurchaseInfo.equals for the
     * titles.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BillSplitRuleInfo billSplitRuleInfo = (BillSplitRuleInfo) o;
        return Objects.equals(this.invoiceTypeList, billSplitRuleInfo.invoiceTypeList) &&
                Objects.equals(this.invoiceLimit, billSplitRuleInfo.invoiceLimit) &&
                Objects.equals(this.invoiceType, billSplitRuleInfo.invoiceType) &&
                Objects.equals(this.invoiceTitleList, billSplitRuleInfo.invoiceTitleList) &&
                Objects.equals(this.remark, billSplitRuleInfo.remark) &&
                Objects.equals(this.configId, billSplitRuleInfo.configId);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields as equals, so equal objects get equal hashes; adding items to
        // a held list can change the hash of an object already stored in a hash-based collection.
        return Objects.hash(invoiceTypeList, invoiceLimit, invoiceType, invoiceTitleList, remark, configId);
    }


    /**
     * Prints one field per line inside a class header, passing each value through toIndentedString
     * so that a multi-line nested value stays indented under its label.
     */
    @Override
    public String toString() {
        
        StringBuilder sb = new StringBuilder();
        sb.append("class BillSplitRuleInfo {\n");

        sb.append("    invoiceTypeList: ").append(toIndentedString(invoiceTypeList)).append("\n");
        sb.append("    invoiceLimit: ").append(toIndentedString(invoiceLimit)).append("\n");
        sb.append("    invoiceType: ").append(toIndentedString(invoiceType)).append("\n");
        sb.append("    invoiceTitleList: ").append(toIndentedString(invoiceTitleList)).append("\n");
        sb.append("    remark: ").append(toIndentedString(remark)).append("\n");
        sb.append("    configId: ").append(toIndentedString(configId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Example: a value whose toString is "a\nb" becomes "a\n    b", so continuation lines sit
        // four spaces deeper than the field label.
        return o.toString().replace("\n", "\n    ");
    }

}
