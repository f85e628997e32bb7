/*
 * Request body for sending an Alipay invoice card to a user: it holds the Alipay user id, the
 * brand and store short names, the invoice main record and its detail lines. Callers build it
 * either with JavaBean setters or with chained fluent methods that return the same instance.
 * Jackson writes it under the field-level property names and leaves out null fields. The detail
 * list starts empty, so items can be appended with addInvoiceDetailsItem without first setting a
 * list, and equals, hashCode and toString all cover the same five fields.
 */
package com.calnelor.phoenix.platform.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Null fields are left out of the JSON, but an empty detail list is not null, so it is still
 * written as [].
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsIopAlipaySelfSendCardToEbppRequest {
    @JsonProperty("userId")
    private String userId = null;

    @JsonProperty("mShortName")
    private String mShortName = null;

    @JsonProperty("subMShortName")
    private String subMShortName = null;

    @JsonProperty("invoiceMain")
    private MsIopAlipayInvoiceMain invoiceMain = null;

    @JsonProperty("invoiceDetails")
    private List<MsIopAlipayInvoiceDetail> invoiceDetails = new ArrayList<>();

    @JsonIgnore
    public MsIopAlipaySelfSendCardToEbppRequest userId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * 支付宝用户userId
     *
     * @return userId
     **/
    @ApiModelProperty("支付宝用户userId")
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonIgnore
    public MsIopAlipaySelfSendCardToEbppRequest mShortName(String mShortName) {
        this.mShortName = mShortName;
        return this;
    }

    /**
     * 商户品牌简称（例：BURGERKING）
     *
     * @return mShortName
     **/
    @ApiModelProperty("商户品牌简称（例：BURGERKING）")
    public String getMShortName() {
        return mShortName;
    }

    public void setMShortName(String mShortName) {
        this.mShortName = mShortName;
    }

    @JsonIgnore
    public MsIopAlipaySelfSendCardToEbppRequest subMShortName(String subMShortName) {
        this.subMShortName = subMShortName;
        return this;
    }

    /**
     * 商户门店简称，只能由大写字母、下划线、数字组成，且必须以大写字母开头
     *
     * @return subMShortName
     **/
    @ApiModelProperty("商户门店简称，只能由大写字母、下划线、数字组成，且必须以大写字母开头")
    public String getSubMShortName() {
        return subMShortName;
    }

    public void setSubMShortName(String subMShortName) {
        this.subMShortName = subMShortName;
    }

    @JsonIgnore
    public MsIopAlipaySelfSendCardToEbppRequest invoiceMain(MsIopAlipayInvoiceMain invoiceMain) {
        this.invoiceMain = invoiceMain;
        return this;
    }

    /**
     * 发票主信息
     *
     * @return invoiceMain
     **/
    @ApiModelProperty("发票主信息")
    public MsIopAlipayInvoiceMain getInvoiceMain() {
        return invoiceMain;
    }

    public void setInvoiceMain(MsIopAlipayInvoiceMain invoiceMain) {
        this.invoiceMain = invoiceMain;
    }

    @JsonIgnore
    public MsIopAlipaySelfSendCardToEbppRequest invoiceDetails(List<MsIopAlipayInvoiceDetail> invoiceDetails) {
        this.invoiceDetails = invoiceDetails;
        return this;
    }

    /**
     * Appends to whichever list is currently held, which may be one the caller passed in, so an
     * unmodifiable list there rejects the add with UnsupportedOperationException.
     */
    public MsIopAlipaySelfSendCardToEbppRequest addInvoiceDetailsItem(MsIopAlipayInvoiceDetail invoiceDetailsItem) {
        this.invoiceDetails.add(invoiceDetailsItem);
        return this;
    }

    /**
     * 发票明细
     *
     * @return invoiceDetails
     **/
    @ApiModelProperty("发票明细")
    public List<MsIopAlipayInvoiceDetail> getInvoiceDetails() {
        return invoiceDetails;
    }

    public void setInvoiceDetails(List<MsIopAlipayInvoiceDetail> invoiceDetails) {
        this.invoiceDetails = invoiceDetails;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means an instance of a subclass is never equal to an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsIopAlipaySelfSendCardToEbppRequest iopAlipaySelfSendCardToEbppRequest = (MsIopAlipaySelfSendCardToEbppRequest) o;
        return Objects.equals(this.userId, iopAlipaySelfSendCardToEbppRequest.userId) &&
                Objects.equals(this.mShortName, iopAlipaySelfSendCardToEbppRequest.mShortName) &&
                Objects.equals(this.subMShortName, iopAlipaySelfSendCardToEbppRequest.subMShortName) &&
                Objects.equals(this.invoiceMain, iopAlipaySelfSendCardToEbppRequest.invoiceMain) &&
                Objects.equals(this.invoiceDetails, iopAlipaySelfSendCardToEbppRequest.invoiceDetails);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects give equal hash
        // codes.
        return Objects.hash(userId, mShortName, subMShortName, invoiceMain, invoiceDetails);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MsIopAlipaySelfSendCardToEbppRequest {\n");

        sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
        sb.append("    mShortName: ").append(toIndentedString(mShortName)).append("\n");
        sb.append("    subMShortName: ").append(toIndentedString(subMShortName)).append("\n");
        sb.append("    invoiceMain: ").append(toIndentedString(invoiceMain)).append("\n");
        sb.append("    invoiceDetails: ").append(toIndentedString(invoiceDetails)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null instead of failing on a toString call.
        if (o == null) {
            return "null";
        }
        // For example, a nested value printing "a\nb" becomes "a\n    b", so its later lines sit
        // under this object's four-space field indent.
        return o.toString().replace("\n", "\n    ");
    }
}
