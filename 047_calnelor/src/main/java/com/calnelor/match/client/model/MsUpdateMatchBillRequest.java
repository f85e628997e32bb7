/*
 * Holds the data for a request that names one invoice id together with an old and a new settlement
 * bill number, plus an origin code and the acting user's id and name. Each field has a chaining
 * method returning this, a setter and a getter. Jackson binds fields by their @JsonProperty names,
 * and NON_NULL leaves unset ones out of the JSON it writes. equals, hashCode and toString all use
 * the six fields in one fixed order.
 */
package com.calnelor.match.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "修改配单请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsUpdateMatchBillRequest {

    @JsonProperty("oldSalesBillNo")
    private String oldSalesBillNo = null;

    @JsonProperty("newSalesBillNo")
    private String newSalesBillNo = null;

    /**
     * A single id rather than a list, so this class has no add method, and a null id is simply
     * left out of the output.
     */
    @JsonProperty("invoiceId")
    private String invoiceId = null;

    @JsonProperty("orig")
    private Integer orig = null;

    @JsonProperty("sysUserId")
    private String sysUserId = null;

    @JsonProperty("sysUserName")
    private String sysUserName = null;

    /**
     * 原结算单号
     **/
    @JsonIgnore
    public MsUpdateMatchBillRequest oldSalesBillNo(String oldSalesBillNo) {
        this.oldSalesBillNo = oldSalesBillNo;
        return this;
    }

    @ApiModelProperty("原结算单号")
    public String getOldSalesBillNo() {
        return oldSalesBillNo;
    }

    public void setOldSalesBillNo(String oldSalesBillNo) {
        this.oldSalesBillNo = oldSalesBillNo;
    }

    /**
     * 结算单号
     **/
    @JsonIgnore
    public MsUpdateMatchBillRequest newSalesBillNo(String newSalesBillNo) {
        this.newSalesBillNo = newSalesBillNo;
        return this;
    }

    @ApiModelProperty("结算单号")
    public String getNewSalesBillNo() {
        return newSalesBillNo;
    }

    public void setNewSalesBillNo(String newSalesBillNo) {
        this.newSalesBillNo = newSalesBillNo;
    }

    /**
     * 发票id
     **/
    @JsonIgnore
    public MsUpdateMatchBillRequest invoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
        return this;
    }

    @ApiModelProperty("发票id")
    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * 请求来源1-页面
     **/
    @JsonIgnore
    public MsUpdateMatchBillRequest orig(Integer orig) {
        // Nullable with no default: an unset origin is omitted from the JSON, not sent as 0.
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
    public MsUpdateMatchBillRequest sysUserId(String sysUserId) {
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
    public MsUpdateMatchBillRequest sysUserName(String sysUserName) {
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
        // Requires the exact same class, so subclass instances never compare equal to this type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsUpdateMatchBillRequest updateMatchBillRequest = (MsUpdateMatchBillRequest) o;
        // Each pair goes through Objects.equals, so two null bill numbers count as equal, but null
        // and an empty string do not.
        return Objects.equals(this.oldSalesBillNo, updateMatchBillRequest.oldSalesBillNo) &&
                Objects.equals(this.newSalesBillNo, updateMatchBillRequest.newSalesBillNo) &&
                Objects.equals(this.invoiceId, updateMatchBillRequest.invoiceId) &&
                Objects.equals(this.orig, updateMatchBillRequest.orig) &&
                Objects.equals(this.sysUserId, updateMatchBillRequest.sysUserId) &&
                Objects.equals(this.sysUserName, updateMatchBillRequest.sysUserName);
    }

    @Override
    public int hashCode() {
        // Hashes the fields that equals compares, in the same order, so equal requests hash alike.
        return Objects.hash(oldSalesBillNo, newSalesBillNo, invoiceId, orig, sysUserId, sysUserName);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MsUpdateMatchBillRequest {\n");

        // Null values print as the word null through toIndentedString.
        sb.append("    oldSalesBillNo: ").append(toIndentedString(oldSalesBillNo)).append("\n");
        sb.append("    newSalesBillNo: ").append(toIndentedString(newSalesBillNo)).append("\n");
        sb.append("    invoiceId: ").append(toIndentedString(invoiceId)).append("\n");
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
        // Puts four spaces after each newline, e.g. "x\ny" becomes "x\n    y", so lines after the
        // first stay indented under the field.
        return o.toString().replace("\n", "\n    ");
    }
}
