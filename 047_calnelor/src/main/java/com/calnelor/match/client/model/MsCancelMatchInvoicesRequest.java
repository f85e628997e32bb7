/*
 * Holds the data for a request that cancels invoice matching for one settlement bill: a bill
 * number, a list of invoice ids, an origin code and the acting user's id and name. Each field can
 * be filled through a chaining method that returns this, or through a plain setter, and read back
 * through its getter. Jackson maps each field to the JSON name in its @JsonProperty, and the
 * NON_NULL rule drops null fields when writing. equals, hashCode and toString all work over the
 * same five fields.
 */
package com.calnelor.match.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "取消配单请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsCancelMatchInvoicesRequest {

    @JsonProperty("salesBillNo")
    private String salesBillNo = null;

    /**
     * Starts as an empty mutable list rather than null, so addInvoiceIdsItem works on a new
     * object, and the field is written as [] instead of being dropped by NON_NULL.
     */
    @JsonProperty("invoiceIds")
    private List<String> invoiceIds = new ArrayList<>();

    @JsonProperty("orig")
    private Integer orig = null;

    @JsonProperty("sysUserId")
    private String sysUserId = null;

    @JsonProperty("sysUserName")
    private String sysUserName = null;

    /**
     * 结算单号
     **/
    @JsonIgnore
    public MsCancelMatchInvoicesRequest salesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
        return this;
    }

    @ApiModelProperty("结算单号")
    public String getSalesBillNo() {
        return salesBillNo;
    }

    public void setSalesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
    }

    /**
     * 发票id数组
     **/
    @JsonIgnore
    public MsCancelMatchInvoicesRequest invoiceIds(List<String> invoiceIds) {
        // Keeps the caller's list itself with no copy, so later changes to that list show here;
        // passing null makes a later addInvoiceIdsItem throw NullPointerException.
        this.invoiceIds = invoiceIds;
        return this;
    }

    public MsCancelMatchInvoicesRequest addInvoiceIdsItem(String invoiceIdsItem) {
        // Appends to whatever list is held; if an unmodifiable list such as one from List.of was
        // set, add throws UnsupportedOperationException.
        this.invoiceIds.add(invoiceIdsItem);
        return this;
    }

    @ApiModelProperty("发票id数组")
    public List<String> getInvoiceIds() {
        return invoiceIds;
    }

    public void setInvoiceIds(List<String> invoiceIds) {
        this.invoiceIds = invoiceIds;
    }

    /**
     * 请求来源1-页面
     **/
    @JsonIgnore
    public MsCancelMatchInvoicesRequest orig(Integer orig) {
        this.orig = orig;
        return this;
    }

    @ApiModelProperty("请求来源1-页面")
    public Integer getOrig() {
        return orig;
    }

    public void setOrig(Integer orig) {
        this.orig = orig;
    }

    /**
     * 用户id
     **/
    @JsonIgnore
    public MsCancelMatchInvoicesRequest sysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
        return this;
    }

    @ApiModelProperty("用户id")
    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    /**
     * 用户名
     **/
    @JsonIgnore
    public MsCancelMatchInvoicesRequest sysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
        return this;
    }

    @ApiModelProperty("用户名")
    public String getSysUserName() {
        return sysUserName;
    }

    public void setSysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes rather than using instanceof means an instance of a subclass
        // never equals this one, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsCancelMatchInvoicesRequest cancelMatchInvoicesRequest = (MsCancelMatchInvoicesRequest) o;
        // Objects.equals counts two nulls as equal, and the id lists compare element by element in
        // order, so [a, b] and [b, a] differ.
        return Objects.equals(this.salesBillNo, cancelMatchInvoicesRequest.salesBillNo) &&
                Objects.equals(this.invoiceIds, cancelMatchInvoicesRequest.invoiceIds) &&
                Objects.equals(this.orig, cancelMatchInvoicesRequest.orig) &&
                Objects.equals(this.sysUserId, cancelMatchInvoicesRequest.sysUserId) &&
                Objects.equals(this.sysUserName, cancelMatchInvoicesRequest.sysUserName);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal requests always give equal hash
        // codes.
        return Objects.hash(salesBillNo, invoiceIds, orig, sysUserId, sysUserName);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MsCancelMatchInvoicesRequest {\n");

        sb.append("    salesBillNo: ").append(toIndentedString(salesBillNo)).append("\n");
        sb.append("    invoiceIds: ").append(toIndentedString(invoiceIds)).append("\n");
        sb.append("    orig: ").append(toIndentedString(orig)).append("\n");
        sb.append("    sysUserId: ").append(toIndentedString(sysUserId)).append("\n");
        sb.append("    sysUserName: ").append(toIndentedString(sysUserName)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents each line after the first by four spaces so a multi-line value stays inside the
        // braces, e.g. "a\nb" becomes "a\n    b"; a list prints as [i1, i2].
        return o.toString().replace("\n", "\n    ");
    }
}
