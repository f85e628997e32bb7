/*
 * Carries an authentication limit summary as a JSON data object: four amounts held as strings plus
 * a list of MsSendAuthInvoiceObj entries. Values are set either through plain setters or through
 * fluent methods that return this for chaining. Jackson maps each field by its @JsonProperty name.
 * equals, hashCode and toString cover the same five fields, so two instances match only when every
 * amount and the invoice list match.
 */
package com.calnelor.phoenix.auth.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * With NON_NULL inclusion, amounts that are never set stay null and are left out of the serialized
 * JSON. invoiceList starts as an empty list, so it is written as [] unless it has been set to
 * null.
 */
@ApiModel(description = "发送认证公司信息返回对象")@JsonInclude(JsonInclude.Include.NON_NULL)

public class MsSendAuthUltralimitInvoiceObj  {
  /**
   * Amounts are kept as text, so this class does no parsing or rounding and no check of how the
   * four amounts relate to each other.
   */
  @JsonProperty("limitAmount")
  private String limitAmount = null;

  @JsonProperty("checkAmount")
  private String checkAmount = null;

  @JsonProperty("remainAmount")
  private String remainAmount = null;

  @JsonProperty("ultralimitAmount")
  private String ultralimitAmount = null;

  /**
   * Starts as a mutable ArrayList so addInvoiceListItem works on a new instance. After
   * invoiceList(null) or setInvoiceList(null), that call throws NullPointerException.
   */
  @JsonProperty("invoiceList")
  private List<MsSendAuthInvoiceObj> invoiceList = new ArrayList<>();

  /**
   * Fluent form of setLimitAmount: stores the value unchanged and returns this, so calls chain,
   * e.g. new MsSendAuthUltralimitInvoiceObj().limitAmount("100").checkAmount("40").
   */
  @JsonIgnore
   public MsSendAuthUltralimitInvoiceObj limitAmount(String limitAmount) {
    this.limitAmount = limitAmount;
    return this;
  }

  /**
   * 认证限额
   * @return limitAmount
  */
  @ApiModelProperty(value = "认证限额")
  public String getLimitAmount() {
    return limitAmount;
  }

  public void setLimitAmount(String limitAmount) {
    this.limitAmount = limitAmount;
  }

  @JsonIgnore
   public MsSendAuthUltralimitInvoiceObj checkAmount(String checkAmount) {
    this.checkAmount = checkAmount;
    return this;
  }

  /**
   * 已勾选总税额
   * @return checkAmount
  */
  @ApiModelProperty(value = "已勾选总税额")
  public String getCheckAmount() {
    return checkAmount;
  }

  public void setCheckAmount(String checkAmount) {
    this.checkAmount = checkAmount;
  }

  @JsonIgnore
   public MsSendAuthUltralimitInvoiceObj remainAmount(String remainAmount) {
    this.remainAmount = remainAmount;
    return this;
  }

  /**
   * 剩余税额
   * @return remainAmount
  */
  @ApiModelProperty(value = "剩余税额")
  public String getRemainAmount() {
    return remainAmount;
  }

  public void setRemainAmount(String remainAmount) {
    this.remainAmount = remainAmount;
  }

  @JsonIgnore
   public MsSendAuthUltralimitInvoiceObj ultralimitAmount(String ultralimitAmount) {
    this.ultralimitAmount = ultralimitAmount;
    return this;
  }

  /**
   * 超限税额
   * @return ultralimitAmount
  */
  @ApiModelProperty(value = "超限税额")
  public String getUltralimitAmount() {
    return ultralimitAmount;
  }

  public void setUltralimitAmount(String ultralimitAmount) {
    this.ultralimitAmount = ultralimitAmount;
  }

  @JsonIgnore
   public MsSendAuthUltralimitInvoiceObj invoiceList(List<MsSendAuthInvoiceObj> invoiceList) {
    // Keeps the caller's list reference rather than copying it, so later changes to that list show
    // up in this object and in equals.
    this.invoiceList = invoiceList;
    return this;
  }

  /**
   * Appends to whatever list is current, including one the caller passed in; if that list is
   * unmodifiable, add throws UnsupportedOperationException.
   */
  public MsSendAuthUltralimitInvoiceObj addInvoiceListItem(MsSendAuthInvoiceObj invoiceListItem) {
    this.invoiceList.add(invoiceListItem);
    return this;
  }

  /**
   * 发票集合
   * @return invoiceList
  */
  @ApiModelProperty(value = "发票集合")
  public List<MsSendAuthInvoiceObj> getInvoiceList() {
    // Returns the live list, so adding or removing through it changes this object and its hash
    // code.
    return invoiceList;
  }

  public void setInvoiceList(List<MsSendAuthInvoiceObj> invoiceList) {
    this.invoiceList = invoiceList;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes, so an instance of a subclass never equals an instance of
    // this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsSendAuthUltralimitInvoiceObj sendAuthUltralimitInvoiceObj = (MsSendAuthUltralimitInvoiceObj) o;
    // Objects.equals treats two nulls as equal. The invoice lists compare element by element in
    // order, which relies on MsSendAuthInvoiceObj.equals.
    return Objects.equals(this.limitAmount, sendAuthUltralimitInvoiceObj.limitAmount) &&
        Objects.equals(this.checkAmount, sendAuthUltralimitInvoiceObj.checkAmount) &&
        Objects.equals(this.remainAmount, sendAuthUltralimitInvoiceObj.remainAmount) &&
        Objects.equals(this.ultralimitAmount, sendAuthUltralimitInvoiceObj.ultralimitAmount) &&
        Objects.equals(this.invoiceList, sendAuthUltralimitInvoiceObj.invoiceList);
  }

  @Override
  public int hashCode() {
    return Objects.hash(limitAmount, checkAmount, remainAmount, ultralimitAmount, invoiceList);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    // Produces one field per line inside braces, each indented four spaces, e.g. a line reading
    // limitAmount: 100.
    sb.append("class MsSendAuthUltralimitInvoiceObj {\n");
    
    sb.append("    limitAmount: ").append(toIndentedString(limitAmount)).append("\n");
    sb.append("    checkAmount: ").append(toIndentedString(checkAmount)).append("\n");
    sb.append("    remainAmount: ").append(toIndentedString(remainAmount)).append("\n");
    sb.append("    ultralimitAmount: ").append(toIndentedString(ultralimitAmount)).append("\n");
    sb.append("    invoiceList: ").append(toIndentedString(invoiceList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as the word null, so an unset amount appears as limitAmount: null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
