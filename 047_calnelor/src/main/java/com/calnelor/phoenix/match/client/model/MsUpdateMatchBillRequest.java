/*
 * Carries the input for changing which settlement bill an invoice is matched to, from the old bill
 * number to a new one. It also carries a flag for skipping weak validation, a request-source code
 * and the acting user's id and name. All seven fields are nullable, start as null and are set by
 * chaining methods or by get/set pairs. Jackson drops unset fields from the JSON output. equals,
 * hashCode and toString each cover all seven fields.
 */
package com.calnelor.phoenix.match.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * With NON_NULL, a request built with only oldSalesBillNo and newSalesBillNo serializes to just
 * those two keys, and the receiving side sees the other five as absent.
 */
@ApiModel(description = "修改配单请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsUpdateMatchBillRequest {

    /**
     * 原结算单号
     **/
    @JsonProperty("oldSalesBillNo")
    private String oldSalesBillNo = null;

    /**
     * 结算单号
     **/
    @JsonProperty("newSalesBillNo")
    private String newSalesBillNo = null;

    /**
     * 发票id
     **/
    @JsonProperty("invoiceId")
    private Long invoiceId = null;

    /**
     * 1-忽略弱校验
     **/
    @JsonProperty("ignoreErr")
    private Integer ignoreErr = null;

    /**
     * 请求来源1-页面
     **/
    @JsonProperty("orig")
    private Integer orig = null;

    /**
     * 用户id
     **/
    @JsonProperty("sysUserId")
    private Long sysUserId = null;

    /**
     * 用户名
     **/
    @JsonProperty("sysUserName")
    private String sysUserName = null;

    @JsonIgnore
    public MsUpdateMatchBillRequest oldSalesBillNo(final String oldSalesBillNo) {
        this.oldSalesBillNo = oldSalesBillNo;
        return this;
    }

    /**
     * 原结算单号
     **/
    @ApiModelProperty(value = "原结算单号")
    public String getOldSalesBillNo() {
        return oldSalesBillNo;
    }

    public void setOldSalesBillNo(final String oldSalesBillNo) {
        this.oldSalesBillNo = oldSalesBillNo;
    }

    @JsonIgnore
    public MsUpdateMatchBillRequest newSalesBillNo(final String newSalesBillNo) {
        this.newSalesBillNo = newSalesBillNo;
        return this;
    }

    /**
     * 结算单号
     **/
    @ApiModelProperty(value = "结算单号")
    public String getNewSalesBillNo() {
        return newSalesBillNo;
    }

    public void setNewSalesBillNo(final String newSalesBillNo) {
        this.newSalesBillNo = newSalesBillNo;
    }

    @JsonIgnore
    public MsUpdateMatchBillRequest invoiceId(final Long invoiceId) {
        this.invoiceId = invoiceId;
        return this;
    }

    /**
     * 发票id
     **/
    @ApiModelProperty(value = "发票id")
    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(final Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * ignoreErr is a boxed Integer, and its getter returns null when the flag was never set.
     * Unboxing it directly in a test such as getIgnoreErr() == 1 then throws NullPointerException,
     * while Objects.equals(1, getIgnoreErr()) does not.
     */
    @JsonIgnore
    public MsUpdateMatchBillRequest ignoreErr(final Integer ignoreErr) {
        this.ignoreErr = ignoreErr;
        return this;
    }

    /**
     * 1-忽略弱校验
     **/
    @ApiModelProperty(value = "1-忽略弱校验")
    public Integer getIgnoreErr() {
        return ignoreErr;
    }

    public void setIgnoreErr(final Integer ignoreErr) {
        this.ignoreErr = ignoreErr;
    }

    /**
     * orig is also a nullable Integer code. Only the value 1 is documented, and it marks a request
     * that came from a page.
     */
    @JsonIgnore
    public MsUpdateMatchBillRequest orig(final Integer orig) {
        this.orig = orig;
        return this;
    }

    /**
     * 请求来源1-页面
     **/
    @ApiModelProperty(value = "请求来源1-页面")
    public Integer getOrig() {
        return orig;
    }

    public void setOrig(final Integer orig) {
        this.orig = orig;
    }

    /**
     * The acting user's id and name travel in the body as ordinary fields and are not derived from
     * anything else in this class.
     */
    @JsonIgnore
    public MsUpdateMatchBillRequest sysUserId(final Long sysUserId) {
        this.sysUserId = sysUserId;
        return this;
    }

    /**
     * 用户id
     **/
    @ApiModelProperty(value = "用户id")
    public Long getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(final Long sysUserId) {
        this.sysUserId = sysUserId;
    }

    @JsonIgnore
    public MsUpdateMatchBillRequest sysUserName(final String sysUserName) {
        this.sysUserName = sysUserName;
        return this;
    }

    /**
     * 用户名
     **/
    @ApiModelProperty(value = "用户名")
    public String getSysUserName() {
        return sysUserName;
    }

    public void setSysUserName(final String sysUserName) {
        this.sysUserName = sysUserName;
    }

    /**
     * Value equality over all seven fields. The getClass check makes subclass instances unequal,
     * and Objects.equals treats a null on both sides as equal.
     */
    @Override
    public boolean equals(final Object obj) {
            if (this == obj){
                return true;
            }
            if (obj == null || getClass() != obj.getClass()){
                return false;
            }
            final MsUpdateMatchBillRequest updateMatchBillRequest = (MsUpdateMatchBillRequest) obj;
            return (Objects.equals(this.oldSalesBillNo, updateMatchBillRequest.oldSalesBillNo)) &&
                    (Objects.equals(this.newSalesBillNo, updateMatchBillRequest.newSalesBillNo)) &&
                    (Objects.equals(this.invoiceId, updateMatchBillRequest.invoiceId)) &&
                    (Objects.equals(this.ignoreErr, updateMatchBillRequest.ignoreErr)) &&
                    (Objects.equals(this.orig, updateMatchBillRequest.orig)) &&
                    (Objects.equals(this.sysUserId, updateMatchBillRequest.sysUserId)) &&
                    (Objects.equals(this.sysUserName, updateMatchBillRequest.sysUserName));
        }

    /**
     * Hashes the same seven fields that equals compares, keeping the equals/hashCode contract.
     * Mutating a field after the object is stored in a hash-based collection makes it unreachable
     * there.
     */
    @Override
    public int hashCode() {
            return Objects.hash(oldSalesBillNo, newSalesBillNo, invoiceId, ignoreErr, orig,
                    sysUserId, sysUserName);
        }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("class MsUpdateMatchBillRequest {\n");

        sb.append("    oldSalesBillNo: ").append(toIndentedString(oldSalesBillNo)).append("\n");
        sb.append("    newSalesBillNo: ").append(toIndentedString(newSalesBillNo)).append("\n");
        sb.append("    invoiceId: ").append(toIndentedString(invoiceId)).append("\n");
        sb.append("    ignoreErr: ").append(toIndentedString(ignoreErr)).append("\n");
        sb.append("    orig: ").append(toIndentedString(orig)).append("\n");
        sb.append("    sysUserId: ").append(toIndentedString(sysUserId)).append("\n");
        sb.append("    sysUserName: ").append(toIndentedString(sysUserName)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
    * Convert the given object to string with each line indented by 4 spaces
    * (except the first line).
    */
    private String toIndentedString(final Object o) {
        if (o == null) {
        return "null";
        }
        // Indents continuation lines by four spaces. For example, sysUserName "x\ny" prints as "
        // sysUserName: x" followed by "    y".
        return o.toString().replace("\n", "\n    ");
    }
}
