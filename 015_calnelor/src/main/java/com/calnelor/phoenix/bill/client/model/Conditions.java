/*
 * Holds the filter for a billing search: five optional string criteria, a createTime list, nested
 * groups of SearchFilter, and a SearchSort. Jackson reads and writes it through the annotated
 * fields and get/set pairs, and NON_NULL drops every field that is null when it is written out.
 * Each criterion also has a fluent method that assigns the value and returns this, so a query can
 * be built in one chain. equals, hashCode and toString work over the same seven fields.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchSort;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 开票筛选条件
 */
@ApiModel(description = "开票筛选条件")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Conditions{
  @JsonProperty("uploadSide")
  private String uploadSide = null;

  @JsonProperty("otherSideCompanyGroupId")
  private String otherSideCompanyGroupId = null;

  @JsonProperty("billType")
  private String billType = null;

  @JsonProperty("billStatus")
  private String billStatus = null;

  @JsonProperty("billForInvoice")
  private String billForInvoice = null;

  /**
   * Has no initializer, so it stays null and is left out of the JSON until setCreateTime is
   * called.
   */
  @JsonProperty("createTime")
  private List<Long> createTime;

  /**
   * Starts as an empty list rather than null, so addGroupsItem works on a new instance, and an
   * empty "groups" array is still written out, because NON_NULL drops only null values.
   */
  @JsonProperty("groups")
  private List<List<SearchFilter>> groups = new ArrayList<List<SearchFilter>>();

  @JsonProperty("sort")
  private SearchSort sort = null;

  /**
   * Get uploadSide
   * @return uploadSide
  **/
  @ApiModelProperty("上传方")
  public String getUploadSide() {
    return uploadSide;
  }

  /**
   * Returns this so calls can be chained, e.g. new Conditions().uploadSide(a).billType(b).sort(s)
   * sets three fields in one expression.
   */
  @JsonIgnore
  public Conditions uploadSide(String uploadSide) {
    this.uploadSide = uploadSide;
    return this;
  }

  public void setUploadSide(String uploadSide) {
    this.uploadSide = uploadSide;
  }

  public List<Long> getCreateTime() {
    return createTime;
  }

  public void setCreateTime(List<Long> createTime) {
    this.createTime = createTime;
  }

  /**
   * Get otherSideCompanyGroupId
   * @return otherSideCompanyGroupId
  **/
  @ApiModelProperty("对方集团")
  public String getOtherSideCompanyGroupId() {
    return otherSideCompanyGroupId;
  }

  @JsonIgnore
  public Conditions otherSideCompanyGroupId(String otherSideCompanyGroupId) {
    this.otherSideCompanyGroupId = otherSideCompanyGroupId;
    return this;
  }

  public void setOtherSideCompanyGroupId(String otherSideCompanyGroupId) {
    this.otherSideCompanyGroupId = otherSideCompanyGroupId;
  }

  /**
   * Get billType
   * @return billType
  **/
  @ApiModelProperty("业务单类型")
  public String getBillType() {
    return billType;
  }

  @JsonIgnore
  public Conditions billType(String billType) {
    this.billType = billType;
    return this;
  }

  public void setBillType(String billType) {
    this.billType = billType;
  }

  /**
   * Get billStatus
   * @return billStatus
  **/
  @ApiModelProperty("业务单状态")
  public String getBillStatus() {
    return billStatus;
  }

  @JsonIgnore
  public Conditions billStatus(String billStatus) {
    this.billStatus = billStatus;
    return this;
  }

  public void setBillStatus(String billStatus) {
    this.billStatus = billStatus;
  }

  /**
   * Get billForInvoice
   * @return billForInvoice
  **/
  @ApiModelProperty("是否为可开票单据")
  public String getBillForInvoice() {
    return billForInvoice;
  }

  @JsonIgnore
  public Conditions billForInvoice(String billForInvoice) {
    this.billForInvoice = billForInvoice;
    return this;
  }

  public void setBillForInvoice(String billForInvoice) {
    this.billForInvoice = billForInvoice;
  }

  /**
   * Get groups
   * @return groups
  **/
  @ApiModelProperty("过滤器条件")
  public List<List<SearchFilter>> getGroups() {
    return groups;
  }

  @JsonIgnore
  public Conditions groups(List<List<SearchFilter>> groups) {
    // Keeps the caller's list itself rather than a copy, so later changes to that list show up in
    // this object.
    this.groups = groups;
    return this;
  }

  /**
   * Appends to whatever list is currently held. After groups(null) or setGroups(null) this throws
   * NullPointerException, and with an unmodifiable list it throws UnsupportedOperationException.
   */
  public Conditions addGroupsItem(List<SearchFilter> groupsItem) {
    this.groups.add(groupsItem);
    return this;
  }

  public void setGroups(List<List<SearchFilter>> groups) {
    this.groups = groups;
  }

  /**
   * Get sort
   * @return sort
  **/
  @ApiModelProperty("排序条件")
  public SearchSort getSort() {
    return sort;
  }

  @JsonIgnore
  public Conditions sort(SearchSort sort) {
    this.sort = sort;
    return this;
  }

  public void setSort(SearchSort sort) {
    this.sort = sort;
  }


  /**
   * The exact class check means an instance of a subclass is never equal to a plain Conditions.
   * Objects.equals treats two nulls as equal, and groups is compared element by element through
   * List.equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Conditions conditions = (Conditions) o;
    return Objects.equals(this.uploadSide, conditions.uploadSide) &&
        Objects.equals(this.otherSideCompanyGroupId, conditions.otherSideCompanyGroupId) &&
        Objects.equals(this.billType, conditions.billType) &&
        Objects.equals(this.billStatus, conditions.billStatus) &&
        Objects.equals(this.billForInvoice, conditions.billForInvoice) &&
        Objects.equals(this.groups, conditions.groups) &&
        Objects.equals(this.sort, conditions.sort);
  }

  /**
   * Hashes the same fields equals compares, so two equal instances always give the same hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(uploadSide, otherSideCompanyGroupId, billType, billStatus, billForInvoice, groups, sort);
  }


  /**
   * Prints one field per line, and toIndentedString shifts any multi-line value so it lines up
   * under its label.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Conditions {\n");
    
    sb.append("    uploadSide: ").append(toIndentedString(uploadSide)).append("\n");
    sb.append("    otherSideCompanyGroupId: ").append(toIndentedString(otherSideCompanyGroupId)).append("\n");
    sb.append("    billType: ").append(toIndentedString(billType)).append("\n");
    sb.append("    billStatus: ").append(toIndentedString(billStatus)).append("\n");
    sb.append("    billForInvoice: ").append(toIndentedString(billForInvoice)).append("\n");
    sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
    sb.append("    sort: ").append(toIndentedString(sort)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field is printed as the word null instead of calling toString on it, which would
    // throw.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first, e.g. "a\nb" becomes "a\n    b", while the first line
    // follows the label with no added spaces.
    return o.toString().replace("\n", "\n    ");
  }
}
