/*
 * Holds the data for a request that matches a list of invoice ids to one settlement bill number,
 * with an extra ignoreErr flag, an origin code and the acting user's id and name. Values go in
 * through chaining methods that return this or through setters, and come out through getters.
 * Jackson reads and writes each field under its @JsonProperty name, leaving out nulls on output.
 * equals, hashCode and toString cover all six fields in the same order.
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

@ApiModel(description = "配单请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsMatchInvoicesRequest {

    @JsonProperty("salesBillNo")
    private String salesBillNo = null;

    /**
     * Begins as an empty ArrayList, so a new request serializes invoiceIds as [] and can take
     * items at once through addInvoiceIdsItem.
     */
    @JsonProperty("invoiceIds")
    private List<String> invoiceIds = new ArrayList<>();

    @JsonProperty("ignoreErr")
    private Integer ignoreErr = null;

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
    public MsMatchInvoicesRequest salesBillNo(String salesBillNo) {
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
    public MsMatchInvoicesRequest invoiceIds(List<String> invoiceIds) {
        // Assigns the given reference, so the request and the caller share one list; null here
        // leads to a NullPointerException in addInvoiceIdsItem.
        this.invoiceIds = invoiceIds;
        return this;
    }

    public MsMatchInvoicesRequest addInvoiceIdsItem(String invoiceIdsItem) {
        // Adds to the held list in place; a fixed-size or unmodifiable list passed in earlier
        // rejects the add with UnsupportedOperationException.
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
     * 1-忽略弱校验
     **/
    @JsonIgnore
    public MsMatchInvoicesRequest ignoreErr(Integer ignoreErr) {
        // Stored as a nullable Integer with no default, so an unset flag is omitted from the JSON
        // rather than sent as 0; this class gives its values no meaning.
        this.ignoreErr = ignoreErr;
        return this;
    }

    @ApiModelProperty("1-忽略弱校验")
    public Integer getIgnoreErr() {
        return ignoreErr;
    }

    public void setIgnoreErr(Integer ignoreErr) {
        this.ignoreErr = ignoreErr;
    }

    /**
     * 请求来源1-页面
     **/
    @JsonIgnore
    public MsMatchInvoicesRequest orig(Integer orig) {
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
    public MsMatchInvoicesRequest sysUserId(String sysUserId) {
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
    public MsMatchInvoicesRequest sysUserName(String sysUserName) {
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
        // getClass equality, not instanceof, so a subclass object is never equal to a plain one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsMatchInvoicesRequest matchInvoicesRequest = (MsMatchInvoicesRequest) o;
        // Null fields match only null fields, and the id lists must hold the same elements in the
        // same order.
        return Objects.equals(this.salesBillNo, matchInvoicesRequest.salesBillNo) &&
                Objects.equals(this.invoiceIds, matchInvoicesRequest.invoiceIds) &&
                Objects.equals(this.ignoreErr, matchInvoicesRequest.ignoreErr) &&
                Objects.equals(this.orig, matchInvoicesRequest.orig) &&
                Objects.equals(this.sysUserId, matchInvoicesRequest.sysUserId) &&
                Objects.equals(this.sysUserName, matchInvoicesRequest.sysUserName);
    }

    @Override
    public int hashCode() {
        // Built from exactly the fields equals checks, keeping equal objects at equal hash codes.
        return Objects.hash(salesBillNo, invoiceIds, ignoreErr, orig, sysUserId, sysUserName);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MsMatchInvoicesRequest {\n");

        sb.append("    salesBillNo: ").append(toIndentedString(salesBillNo)).append("\n");
        sb.append("    invoiceIds: ").append(toIndentedString(invoiceIds)).append("\n");
        sb.append("    ignoreErr: ").append(toIndentedString(ignoreErr)).append("\n");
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
        // A null value prints as null; otherwise each newline gains four spaces after it, so
        // nested text lines up under its field name.
        return o.toString().replace("\n", "\n    ");
    }
}
