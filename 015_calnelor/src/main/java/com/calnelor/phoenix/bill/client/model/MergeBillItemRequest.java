/*
 * Request bean describing how several bill line items are merged into one: the ids of the items to
 * merge, the resulting SalesbillItem, an integer rule for reconciling quantity and unit price, a
 * rule for negative lines, a chosen id and a user role. Jackson maps it to and from JSON, and
 * NON_NULL inclusion drops any field left null. Fields are filled through plain setters or through
 * chaining methods that return this. setNegativeDiscountRule and setSelectId are themselves of the
 * chaining kind, so negativeDiscountRule and selectId have no void setter. The class performs no
 * merging; it only carries the inputs.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 单据明细合并请求
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MergeBillItemRequest {
    @JsonProperty("userRole")
    private Integer userRole = null;

    /**
     * Nullable Boolean. Null, unlike false, leaves the key out of the JSON.
     */
    @JsonProperty("joinRemarkFlag")
    private Boolean joinRemarkFlag = null;

    public Boolean getJoinRemarkFlag() {
        return joinRemarkFlag;
    }

    public void setJoinRemarkFlag(Boolean joinRemarkFlag) {
        this.joinRemarkFlag = joinRemarkFlag;
    }

    @JsonProperty("salesbillItem")
    private SalesbillItem salesbillItem = null;

    /**
     * Starts as an empty ArrayList instead of null. A new request therefore serializes the key as
     * [] under NON_NULL, and addSalesbillItemIdListItem works without a prior set.
     */
    @JsonProperty("salesbillItemIdList")
    private List<Long> salesbillItemIdList = new ArrayList<>();

    /**
     * Meant to hold one of the codes 1 to 4 documented on its accessors. No method checks the
     * range, so any Integer, including null, is stored.
     */
    @JsonProperty("quantityPriceResult")
    private Integer quantityPriceResult = null;

    @JsonProperty("negativeDiscountRule")
    private Integer negativeDiscountRule = null;

    /**
     * Boxed Long with no initializer, so it stays null until setSelectId is called and is omitted
     * from JSON until then.
     */
    @JsonProperty("selectId")
    private Long selectId;

    /**
     * 1-销项、2-进项
     *
     * @return a reference to this Object.
     */
    @JsonIgnore
    public MergeBillItemRequest userRole(Integer userRole) {
        this.userRole = userRole;
        return this;
    }

    /**
    * 1-销项、2-进项
    **/
    @ApiModelProperty("1-销项、2-进项")
    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

    /**
     * 单据明细合并后的对象
     *
     * @return a reference to this Object.
     */
    @JsonIgnore
    public MergeBillItemRequest salesbillItem(SalesbillItem salesbillItem) {
        this.salesbillItem = salesbillItem;
        return this;
    }

    /**
    * 单据明细合并后的对象
    **/
    @ApiModelProperty("单据明细合并后的对象")
    public SalesbillItem getSalesbillItem() {
        return salesbillItem;
    }

    public void setSalesbillItem(SalesbillItem salesbillItem) {
        this.salesbillItem = salesbillItem;
    }

    /**
     * @return a reference to this Object.
     */
    @JsonIgnore
    public MergeBillItemRequest salesbillItemIdList(List<Long> salesbillItemIdList) {
        // Stores the caller's list reference. Later changes made to that list from either side are
        // visible in this request.
        this.salesbillItemIdList = salesbillItemIdList;
        return this;
    }

    public MergeBillItemRequest addSalesbillItemIdListItem(Long salesbillItemIdListItem) {
        // Appends to whatever list is currently held. After salesbillItemIdList(null) or
        // setSalesbillItemIdList(null) this throws NullPointerException, and after an unmodifiable
        // list such as List.of(1L) it throws UnsupportedOperationException. Duplicate ids are
        // appended as given.
        this.salesbillItemIdList.add(salesbillItemIdListItem);
        return this;
    }

    /**
    * 单据明细Id 集合
    **/
    @ApiModelProperty("单据明细Id 集合")
    public List<Long> getSalesbillItemIdList() {
        return salesbillItemIdList;
    }

    public void setSalesbillItemIdList(List<Long> salesbillItemIdList) {
        this.salesbillItemIdList = salesbillItemIdList;
    }

    /**
     * 金额合并规则 1.数量相加(将重算单价) 2.数量合并为1（将重算单价）  3.保留单价（将重算数量） 4. 清空单价与数量
     *
     * @return a reference to this Object.
     */
    @JsonIgnore
    public MergeBillItemRequest quantityPriceResult(Integer quantityPriceResult) {
        this.quantityPriceResult = quantityPriceResult;
        return this;
    }

    /**
    * 金额合并规则 1.数量相加(将重算单价) 2.数量合并为1（将重算单价）  3.保留单价（将重算数量） 4. 清空单价与数量
    **/
    @ApiModelProperty("金额合并规则 1.数量相加(将重算单价) 2.数量合并为1（将重算单价）  3.保留单价（将重算数量） 4. 清空单价与数量")
    public Integer getQuantityPriceResult() {
        return quantityPriceResult;
    }

    public void setQuantityPriceResult(Integer quantityPriceResult) {
        this.quantityPriceResult = quantityPriceResult;
    }

    /**
     * 负数行折扣规则 1.负数行折到价内 2.负数行折到价外 。 默认值1
     */
    @ApiModelProperty("负数行折扣规则 1.负数行折到价内 2.负数行折到价外 。 默认值1")
    public Integer getNegativeDiscountRule() {
        return negativeDiscountRule;
    }

    @JsonIgnore
    public MergeBillItemRequest setNegativeDiscountRule(Integer negativeDiscountRule) {
        this.negativeDiscountRule = negativeDiscountRule;
        return this;
    }

    /**
     * 选中的id  后端不传入默认选择salesbillItemIdList的第一个
     *
     * @return a reference to this Object.
     */
    @JsonIgnore
    public MergeBillItemRequest setSelectId(Long selectId) {
        this.selectId = selectId;
        return this;
    }

    /**
    * 选中的id  后端不传入默认选择salesbillItemIdList的第一个
    **/
    @ApiModelProperty("选中的id  后端不传入默认选择salesbillItemIdList的第一个")
    public Long getSelectId() {
        return selectId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MergeBillItemRequest mergeBillItemRequest = (MergeBillItemRequest) o;
        // Compares the six fields listed here. The id list is compared element by element and in
        // order via List.equals, so [1, 2] and [2, 1] make requests unequal.
        return Objects.equals(userRole, mergeBillItemRequest.userRole) &&
            Objects.equals(salesbillItem, mergeBillItemRequest.salesbillItem) &&
            Objects.equals(salesbillItemIdList, mergeBillItemRequest.salesbillItemIdList) &&
            Objects.equals(quantityPriceResult, mergeBillItemRequest.quantityPriceResult) &&
            Objects.equals(negativeDiscountRule, mergeBillItemRequest.negativeDiscountRule) &&
            Objects.equals(selectId, mergeBillItemRequest.selectId);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal requests hash alike. Because the id list is
        // mutable and hashed by content, adding an id after the request is placed in a HashSet
        // changes its hash.
        return Objects.hash(userRole, salesbillItem, salesbillItemIdList, quantityPriceResult, negativeDiscountRule,
            selectId);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class MergeBillItemRequest {\n");

        sb.append("    userRole: ").append(toIndentedString(userRole)).append("\n");
        sb.append("    salesbillItem: ").append(toIndentedString(salesbillItem)).append("\n");
        sb.append("    salesbillItemIdList: ").append(toIndentedString(salesbillItemIdList)).append("\n");
        sb.append("    quantityPriceResult: ").append(toIndentedString(quantityPriceResult)).append("\n");
        sb.append("    negativeDiscountRule: ").append(toIndentedString(negativeDiscountRule)).append("\n");
        sb.append("    selectId: ").append(toIndentedString(selectId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents nested lines by four spaces so a multi-line salesbillItem toString stays under
        // its label. A null field prints as the text null.
        return o.toString().replace("\n", "\n    ");
    }
}
