/*
 * Holds one bill-item update request that Jackson reads from and writes to JSON. It records who
 * asks and which operation, how the target rows are picked (a flag plus conditions, excludes and
 * includes), and the new and old main-bill and detail values. Callers fill it through the plain
 * setters or through the chainable methods, each of which writes one field and returns the same
 * object.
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

/**
 * With NON_NULL, any field still null is left out of the written JSON. billUpdateType and the
 * update and old items have no initializer, so they stay absent until set. The two lists start
 * empty, so they are written as [].
 */
@ApiModel
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class BillItemUpdateModel {
    @JsonProperty("userRole")
    private Integer userRole = null;
    @JsonProperty("billOpType")
    private Integer billOpType = null;

    @JsonProperty("selectedCount")
    private Integer selectedCount = null;

    @JsonProperty("selectedDetailsCount")
    private Integer selectedDetailsCount = null;

    @JsonProperty("isAllSelected")
    private Boolean isAllSelected = null;

    @JsonProperty("billUpdateType")
    private Integer billUpdateType;

    @JsonProperty("conditions")
    private Conditions conditions = null;

    @JsonProperty("excludes")
    private List<Exclude> excludes = new ArrayList<>();

    @JsonProperty("includes")
    private List<Include> includes = new ArrayList<>();

    private BillMain updateBillItems;

    private BillItem updateDetailItems;

    private BillMain oldBillItems;

    private BillItem oldDetailItems;

    private Boolean confrimFlag;
    @ApiModelProperty(value = "请求来源 1-app 嵌套协同页面修改会使用这个字段")
    private String requestSource;

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public Integer getBillOpType() {
        return billOpType;
    }

    public void setBillOpType(Integer billOpType) {
        this.billOpType = billOpType;
    }

    public Integer getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(Integer selectedCount) {
        this.selectedCount = selectedCount;
    }

    public Integer getSelectedDetailsCount() {
        return selectedDetailsCount;
    }

    public void setSelectedDetailsCount(Integer selectedDetailsCount) {
        this.selectedDetailsCount = selectedDetailsCount;
    }

    /**
     * This pair and getIsAllSelected/setIsAllSelected read and write the one isAllSelected field,
     * so a value set through either pair is seen through the other.
     */
    public Boolean getAllSelected() {
        return isAllSelected;
    }

    public void setAllSelected(Boolean allSelected) {
        isAllSelected = allSelected;
    }

    public Boolean getConfrimFlag() {
        return confrimFlag;
    }

    public void setConfrimFlag(Boolean confrimFlag) {
        this.confrimFlag = confrimFlag;
    }

    /**
     * 1-销项 2-进项
     */
    @JsonIgnore
    public BillItemUpdateModel userRole(Integer userRole) {
        // Writes the same field as setUserRole but returns this instead of a copy, so new
        // BillItemUpdateModel().userRole(1).billUpdateType(0) builds one object in a single
        // expression.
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
     * 请求模式 true：使用conditions 、excludes 作为查询条件 否则 使用includes作为查询条件
     */
    @JsonIgnore
    public BillItemUpdateModel isAllSelected(Boolean isAllSelected) {
        this.isAllSelected = isAllSelected;
        return this;
    }
    @ApiModelProperty(value = "请求模式 true：使用conditions 、excludes 作为查询条件 否则 使用includes作为查询条件")
    public Boolean getIsAllSelected() {
        return isAllSelected;
    }

    public void setIsAllSelected(Boolean isAllSelected) {
        this.isAllSelected = isAllSelected;
    }

    /**
     * 0-更新全部字段、1-更新固定字段、2-更新扩展字段
     */
    @JsonIgnore
    public BillItemUpdateModel billUpdateType(Integer billUpdateType) {
        this.billUpdateType = billUpdateType;
        return this;
    }
    @ApiModelProperty(value = "0-更新全部字段、1-更新固定字段、2-更新扩展字段")
    public Integer getBillUpdateType() {
        return billUpdateType;
    }

    public void setBillUpdateType(Integer billUpdateType) {
        this.billUpdateType = billUpdateType;
    }

    @JsonIgnore
    public BillItemUpdateModel conditions(Conditions conditions) {
        this.conditions = conditions;
        return this;
    }
    @ApiModelProperty(value = "")
    public Conditions getConditions() {
        return conditions;
    }

    public void setConditions(Conditions conditions) {
        this.conditions = conditions;
    }

    @JsonIgnore
    public BillItemUpdateModel excludes(List<Exclude> excludes) {
        this.excludes = excludes;
        return this;
    }

    /**
     * Appends to whichever list the field holds now, so after excludes(list) it mutates the
     * caller's own list, and on an unmodifiable list such as one from List.of the add throws
     * UnsupportedOperationException.
     */
    public BillItemUpdateModel addExcludesItem(Exclude excludesItem) {
        this.excludes.add(excludesItem);
        return this;
    }
    @ApiModelProperty(value = "（全选情况下）排除记录")
    public List<Exclude> getExcludes() {
        return excludes;
    }

    public void setExcludes(List<Exclude> excludes) {
        this.excludes = excludes;
    }

    @JsonIgnore
    public BillItemUpdateModel includes(List<Include> includes) {
        this.includes = includes;
        return this;
    }

    /**
     * Behaves like addExcludesItem: it mutates whatever list includes(...) or setIncludes stored,
     * and fails if that list is null or unmodifiable.
     */
    public BillItemUpdateModel addIncludesItem(Include includesItem) {
        this.includes.add(includesItem);
        return this;
    }
    @ApiModelProperty(value = "（非全选情况下）包含记录")
    public List<Include> getIncludes() {
        return includes;
    }

    public void setIncludes(List<Include> includes) {
        this.includes = includes;
    }

    public BillMain getUpdateBillItems() {
        return updateBillItems;
    }

    public void setUpdateBillItems(BillMain updateBillItems) {
        this.updateBillItems = updateBillItems;
    }

    public BillItem getUpdateDetailItems() {
        return updateDetailItems;
    }

    public void setUpdateDetailItems(BillItem updateDetailItems) {
        this.updateDetailItems = updateDetailItems;
    }

    public BillMain getOldBillItems() {
        return oldBillItems;
    }

    public void setOldBillItems(BillMain oldBillItems) {
        this.oldBillItems = oldBillItems;
    }

    public BillItem getOldDetailItems() {
        return oldDetailItems;
    }

    public void setOldDetailItems(BillItem oldDetailItems) {
        this.oldDetailItems = oldDetailItems;
    }

    @Override
    public boolean equals(Object o) {
        // An identity match returns at once, before any field is compared.
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain BillItemUpdateModel, even with the same field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BillItemUpdateModel other = (BillItemUpdateModel) o;
        // Compares only userRole, billOpType, the two counts, isAllSelected, conditions, excludes
        // and includes. Objects.equals treats two nulls as equal, and list equality goes element
        // by element in order, so the same excludes in a different order compare unequal.
        return Objects.equals(this.userRole, other.userRole) &&
            Objects.equals(this.billOpType, other.billOpType) &&
            Objects.equals(this.selectedCount, other.selectedCount) &&
            Objects.equals(this.selectedDetailsCount, other.selectedDetailsCount) &&
            Objects.equals(this.isAllSelected, other.isAllSelected) &&
            Objects.equals(this.conditions, other.conditions) &&
            Objects.equals(this.excludes, other.excludes) &&
            Objects.equals(this.includes, other.includes);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // counting as 0. For example, userRole 2 and billOpType 3 give 2*31+3=65 after the second
        // step, and int overflow in later steps wraps silently. The empty lists each add
        // List.hashCode 1 rather than 0.
        int result = userRole != null ? userRole.hashCode() : 0;
        result = 31 * result + (billOpType != null ? billOpType.hashCode() : 0);
        result = 31 * result + (selectedCount != null ? selectedCount.hashCode() : 0);
        result = 31 * result + (selectedDetailsCount != null ? selectedDetailsCount.hashCode() : 0);
        result = 31 * result + (isAllSelected != null ? isAllSelected.hashCode() : 0);
        result = 31 * result + (conditions != null ? conditions.hashCode() : 0);
        result = 31 * result + (excludes != null ? excludes.hashCode() : 0);
        result = 31 * result + (includes != null ? includes.hashCode() : 0);
        result = 31 * result + (updateBillItems != null ? updateBillItems.hashCode() : 0);
        result = 31 * result + (updateDetailItems != null ? updateDetailItems.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The text concatenation calls toString on conditions, the lists and the item objects, so
        // their own formats appear nested inside this one.
        return "BillItemUpdateModel{" +
            "userRole=" + userRole +
            ", billOpType=" + billOpType +
            ", selectedCount=" + selectedCount +
            ", selectedDetailsCount=" + selectedDetailsCount +
            ", isAllSelected=" + isAllSelected +
            ", conditions=" + conditions +
            ", excludes=" + excludes +
            ", includes=" + includes +
            ", updateBillItems=" + updateBillItems +
            ", updateDetailItems=" + updateDetailItems +
            ", confrimFlag=" + confrimFlag +
            '}';
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
