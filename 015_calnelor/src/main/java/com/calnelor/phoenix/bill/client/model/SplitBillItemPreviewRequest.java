/*
 * Request describing how to split one bill line. It carries the source line id, the split mode,
 * the rule for recomputing unit price and quantity, the user role, an amount and a quantity, a
 * preview flag, and the list of resulting lines. Most fields have both a JavaBean setter and a
 * fluent setter that returns this for chaining; the fluent ones are marked @JsonIgnore, and the
 * JSON keys come from the @JsonProperty fields. equals, hashCode and toString cover five fields,
 * so amount, quantity and preViewFlag take no part in them.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 拆分明细
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

public class SplitBillItemPreviewRequest {
    /**
     * The id of the line to split, kept as a String.
     */
    @JsonProperty("sourceSalesbillItemId")
    private String sourceSalesbillItemId = null;

    /**
     * Any Integer or null is accepted. Nothing in this class checks the value against the codes
     * documented on the fluent setter.
     */
    @JsonProperty("splitType")
    private Integer splitType = null;

    @JsonProperty("splitByCalcType")
    private Integer splitByCalcType = null;

    @JsonProperty("userRole")
    private Integer userRole = null;

    /**
     * amount and quantity have no fluent setters and no Swagger description. Of the three
     * JSON-only values here, they are the two BigDecimal ones.
     */
    @JsonProperty("amount")
    private BigDecimal amount = null;

    @JsonProperty("quantity")
    private BigDecimal quantity = null;

    /**
     * A Boolean wrapper, so it has three states: true, false, or null, and null is omitted from
     * the JSON.
     */
    @JsonProperty("preViewFlag")
    private Boolean preViewFlag = null;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Boolean getPreViewFlag() {
        return preViewFlag;
    }

    public void setPreViewFlag(Boolean preViewFlag) {
        this.preViewFlag = preViewFlag;
    }

    /**
     * The list starts as an empty ArrayList, so items can be appended at once. Both setters store
     * the given list by reference and accept null; after null is set,
     * addSalesbillItemSplitListItem throws NullPointerException.
     */
    @JsonProperty("salesbillItemSplitList")
    private List<SalesbillItem> salesbillItemSplitList = new ArrayList<SalesbillItem>();

    /**
     * 待拆分单据明细Id
     *
     * @param sourceSalesbillItemId
     * @return SplitBillItemPreviewRequest
     **/
    @JsonIgnore
    public SplitBillItemPreviewRequest sourceSalesbillItemId(String sourceSalesbillItemId) {
        this.sourceSalesbillItemId = sourceSalesbillItemId;
        return this;
    }

    @ApiModelProperty(value = "待拆分单据明细Id")
    public String getSourceSalesbillItemId() {
        return sourceSalesbillItemId;
    }

    public void setSourceSalesbillItemId(String sourceSalesbillItemId) {
        this.sourceSalesbillItemId = sourceSalesbillItemId;
    }

    /**
     * 拆分方式 1-按数量拆分， 2-按金额拆分
     *
     * @param splitType
     * @return SplitBillItemPreviewRequest
     **/
    @JsonIgnore
    public SplitBillItemPreviewRequest splitType(Integer splitType) {
        this.splitType = splitType;
        return this;
    }

    @ApiModelProperty(value = "拆分方式 1-按数量拆分， 2-按金额拆分")
    public Integer getSplitType() {
        return splitType;
    }

    public void setSplitType(Integer splitType) {
        this.splitType = splitType;
    }

    /**
     * 单价数量拆分规则 1. 保留单价 反算数量  2. 保留数量 反算单价  3. 数量单价清空
     *
     * @param splitByCalcType
     * @return SplitBillItemPreviewRequest
     **/
    @JsonIgnore
    public SplitBillItemPreviewRequest splitByCalcType(Integer splitByCalcType) {
        this.splitByCalcType = splitByCalcType;
        return this;
    }

    @ApiModelProperty(value = "单价数量拆分规则 1. 保留单价 反算数量  2. 保留数量 反算单价  3. 数量单价清空")
    public Integer getSplitByCalcType() {
        return splitByCalcType;
    }

    public void setSplitByCalcType(Integer splitByCalcType) {
        this.splitByCalcType = splitByCalcType;
    }

    /**
     * 1-销项、2-进项
     *
     * @param userRole
     * @return SplitBillItemPreviewRequest
     **/
    @JsonIgnore
    public SplitBillItemPreviewRequest userRole(Integer userRole) {
        this.userRole = userRole;
        return this;
    }

    @ApiModelProperty(value = "1-销项、2-进项")
    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

    /**
     * 拆分后的单据明细集合
     *
     * @param salesbillItemSplitList
     * @return SplitBillItemPreviewRequest
     **/
    @JsonIgnore
    public SplitBillItemPreviewRequest salesbillItemSplitList(List<SalesbillItem> salesbillItemSplitList) {
        this.salesbillItemSplitList = salesbillItemSplitList;
        return this;
    }

    /**
     * Appends to whatever list is currently held and returns this, so calls can be chained.
     */
    public SplitBillItemPreviewRequest addSalesbillItemSplitListItem(SalesbillItem salesbillItemSplitListItem) {
        this.salesbillItemSplitList.add(salesbillItemSplitListItem);
        return this;
    }

    @ApiModelProperty(value = "拆分后的单据明细集合")
    public List<SalesbillItem> getSalesbillItemSplitList() {
        return salesbillItemSplitList;
    }

    public void setSalesbillItemSplitList(List<SalesbillItem> salesbillItemSplitList) {
        this.salesbillItemSplitList = salesbillItemSplitList;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SplitBillItemPreviewRequest splitBillItemPreviewRequest = (SplitBillItemPreviewRequest) o;
        // Objects.equals makes each comparison null-safe. The split list is compared element by
        // element in order.
        return Objects.equals(this.sourceSalesbillItemId, splitBillItemPreviewRequest.sourceSalesbillItemId)
                && Objects.equals(this.splitType, splitBillItemPreviewRequest.splitType)
                && Objects.equals(this.splitByCalcType, splitBillItemPreviewRequest.splitByCalcType)
                && Objects.equals(this.userRole, splitBillItemPreviewRequest.userRole)
                && Objects.equals(this.salesbillItemSplitList, splitBillItemPreviewRequest.salesbillItemSplitList);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the five fields that equals compares, so equal requests produce equal
        // hashes.
        return Objects.hash(sourceSalesbillItemId, splitType, splitByCalcType, userRole, salesbillItemSplitList);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SplitBillItemPreviewRequest {\n");
        // Each value passes through toIndentedString, so a nested value's multi-line toString
        // stays indented under its label.
        sb.append("    sourceSalesbillItemId: ").append(toIndentedString(sourceSalesbillItemId)).append("\n");
        sb.append("    splitType: ").append(toIndentedString(splitType)).append("\n");
        sb.append("    splitByCalcType: ").append(toIndentedString(splitByCalcType)).append("\n");
        sb.append("    userRole: ").append(toIndentedString(userRole)).append("\n");
        sb.append("    salesbillItemSplitList: ").append(toIndentedString(salesbillItemSplitList)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null value prints as the text "null" instead of causing a NullPointerException from
        // toString.
        if (o == null) {
            return "null";
        }
        // Every newline gains four spaces after it; for example "a\nb" becomes "a\n    b". The
        // first line gets none because the caller's label already precedes it.
        return o.toString().replace("\n", "\n    ");
    }


}
