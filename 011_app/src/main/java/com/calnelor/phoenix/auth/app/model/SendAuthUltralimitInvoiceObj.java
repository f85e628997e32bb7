/*
 * Carries the figures reported when the tax on checked invoices goes over an authentication limit:
 * the limit, the amount checked, the remainder, the excess and the invoices involved. All four
 * amounts are plain strings, so nothing here computes them or checks how they relate to each
 * other. Callers fill them through the chained or plain setters, and Jackson writes them out.
 * Because of NON_NULL inclusion, an amount left null is dropped from the JSON rather than sent as
 * null.
 */
package com.calnelor.phoenix.auth.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 发送认证公司信息返回对象
 */
@ApiModel(description = "发送认证公司信息返回对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SendAuthUltralimitInvoiceObj {
    /**
     * Amounts are kept as text exactly as set, so their format and precision are whatever the
     * producer wrote; for example, "1000.00" stays "1000.00".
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
     * Starts as an empty ArrayList. A fresh object therefore serializes invoiceList as [] rather
     * than leaving it out, and addInvoiceListItem works with no setup.
     */
    @JsonProperty("invoiceList")
    private List<SendAuthInvoiceObj> invoiceList = new ArrayList<>();

    /**
     * The fluent setters are hidden from Jackson with JsonIgnore, so JSON binding goes through
     * each property's get/set pair.
     */
    @JsonIgnore
    public SendAuthUltralimitInvoiceObj limitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
        return this;
    }

    /**
     * 认证限额
     * @return limitAmount
     **/
    @ApiModelProperty(value = "认证限额")
    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    @JsonIgnore
    public SendAuthUltralimitInvoiceObj checkAmount(String checkAmount) {
        this.checkAmount = checkAmount;
        return this;
    }

    /**
     * 已勾选总税额
     * @return checkAmount
     **/
    @ApiModelProperty(value = "已勾选总税额")
    public String getCheckAmount() {
        return checkAmount;
    }

    public void setCheckAmount(String checkAmount) {
        this.checkAmount = checkAmount;
    }

    @JsonIgnore
    public SendAuthUltralimitInvoiceObj remainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
        return this;
    }

    /**
     * 剩余税额
     * @return remainAmount
     **/
    @ApiModelProperty(value = "剩余税额")
    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    @JsonIgnore
    public SendAuthUltralimitInvoiceObj ultralimitAmount(String ultralimitAmount) {
        this.ultralimitAmount = ultralimitAmount;
        return this;
    }

  /**
   * 超限税额
   * @return ultralimitAmount
  **/
    @ApiModelProperty(value = "超限税额")
    public String getUltralimitAmount() {
        return ultralimitAmount;
    }

    public void setUltralimitAmount(String ultralimitAmount) {
        this.ultralimitAmount = ultralimitAmount;
    }

    @JsonIgnore
    public SendAuthUltralimitInvoiceObj invoiceList(List<SendAuthInvoiceObj> invoiceList) {
        // Stores the caller's list reference rather than a copy, so later changes to that list
        // show up here. Passing null makes a later addInvoiceListItem throw NullPointerException.
        this.invoiceList = invoiceList;
        return this;
    }

    /**
     * Appends to whichever list is currently held, which must be non-null and modifiable. After an
     * unmodifiable list has been set, this add throws UnsupportedOperationException.
     */
    public SendAuthUltralimitInvoiceObj addInvoiceListItem(SendAuthInvoiceObj invoiceListItem) {
        this.invoiceList.add(invoiceListItem);
        return this;
    }

  /**
   * 发票集合
   * @return invoiceList
  **/
    @ApiModelProperty(value = "发票集合")
    public List<SendAuthInvoiceObj> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<SendAuthInvoiceObj> invoiceList) {
        this.invoiceList = invoiceList;
    }

    /**
     * Equality requires exactly the same class, so a subclass instance is never equal. It compares
     * all five fields, and the invoice lists element by element in order.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SendAuthUltralimitInvoiceObj sendAuthUltralimitInvoiceObj = (SendAuthUltralimitInvoiceObj) o;
        return Objects.equals(this.limitAmount, sendAuthUltralimitInvoiceObj.limitAmount) &&
                Objects.equals(this.checkAmount, sendAuthUltralimitInvoiceObj.checkAmount) &&
                Objects.equals(this.remainAmount, sendAuthUltralimitInvoiceObj.remainAmount) &&
                Objects.equals(this.ultralimitAmount, sendAuthUltralimitInvoiceObj.ultralimitAmount) &&
                Objects.equals(this.invoiceList, sendAuthUltralimitInvoiceObj.invoiceList);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects always have equal
        // hashes.
        return Objects.hash(limitAmount, checkAmount, remainAmount, ultralimitAmount, invoiceList);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SendAuthUltralimitInvoiceObj {\n");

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
        // A null field prints as the word null instead of causing a NullPointerException on
        // toString.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces so that a nested object's multi-line
        // output lines up inside this block; for example, "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
