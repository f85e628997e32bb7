/*
 * Holds the body of a single-order upload, whose Swagger title describes a simple
 * invoice-splitting request. It carries account type, source, channel, a keep-order flag, the
 * seller tenant code and one BizOrderUploadData rather than a list. It has no buyer tenant, mode
 * or next-invoice fields. It can be filled through the no-argument constructor and setters, or all
 * at once through the six-argument constructor. equals and hashCode compare all six fields by
 * value.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "简易拆票请求")
public class UploadSingleRequest {

    @ApiModelProperty(value = "账户类型")
    private String accountType;

    @ApiModelProperty(value = "单据来源")
    private String source;

    @ApiModelProperty(value = "渠道")
    private String channel;

    /**
     * This field is null unless set, and the documented default of true is not applied here.
     * equals treats null and false as different values.
     */
    @ApiModelProperty(value = "发起开票失败留存业务单标志、 默认为：true。发起开票失败留存业务单")
    private Boolean keepBizOrderFlag;

    @ApiModelProperty(value = "销方租户")
    private String sellerTenantCode;

    /**
     * The order is stored by reference, so changes to it after setting also change this request's
     * equals and hashCode results.
     */
    @ApiModelProperty(value = "业务单")
    private BizOrderUploadData bizorder;

    public String getAccountType() {
        return accountType;
    }

    public String getSource() {
        return source;
    }

    public String getChannel() {
        return channel;
    }

    public Boolean getKeepBizOrderFlag() {
        return keepBizOrderFlag;
    }

    public String getSellerTenantCode() {
        return sellerTenantCode;
    }

    public BizOrderUploadData getBizorder() {
        return bizorder;
    }

    public void setAccountType(final String accountType) {
        this.accountType = accountType;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setKeepBizOrderFlag(final Boolean keepBizOrderFlag) {
        this.keepBizOrderFlag = keepBizOrderFlag;
    }

    public void setSellerTenantCode(final String sellerTenantCode) {
        this.sellerTenantCode = sellerTenantCode;
    }

    public void setBizorder(final BizOrderUploadData bizorder) {
        this.bizorder = bizorder;
    }

    /**
     * It follows the same order as UploadRequest.equals: identity, type, symmetric canEqual, then
     * fields, stopping at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UploadSingleRequest)) {
            return false;
        }
        UploadSingleRequest other = (UploadSingleRequest) o;
        // This call rejects subclass instances whose canEqual requires their own type, which keeps
        // the comparison symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$keepBizOrderFlag = getKeepBizOrderFlag();
        Object other$keepBizOrderFlag = other.getKeepBizOrderFlag();
        if (this$keepBizOrderFlag == null ? other$keepBizOrderFlag != null : !this$keepBizOrderFlag.equals(other$keepBizOrderFlag)) {
            return false;
        }
        Object this$accountType = getAccountType();
        Object other$accountType = other.getAccountType();
        if (this$accountType == null ? other$accountType != null : !this$accountType.equals(other$accountType)) {
            return false;
        }
        Object this$source = getSource();
        Object other$source = other.getSource();
        if (this$source == null ? other$source != null : !this$source.equals(other$source)) {
            return false;
        }
        Object this$channel = getChannel();
        Object other$channel = other.getChannel();
        if (this$channel == null ? other$channel != null : !this$channel.equals(other$channel)) {
            return false;
        }
        Object this$sellerTenantCode = getSellerTenantCode();
        Object other$sellerTenantCode = other.getSellerTenantCode();
        if (this$sellerTenantCode == null ? other$sellerTenantCode != null : !this$sellerTenantCode.equals(other$sellerTenantCode)) {
            return false;
        }
        Object this$bizorder = getBizorder();
        Object other$bizorder = other.getBizorder();
        // Null matches only null; otherwise the result depends on BizOrderUploadData's own equals.
        return !(this$bizorder == null ? other$bizorder != null : !this$bizorder.equals(other$bizorder));

    }

    protected boolean canEqual(final Object other) {
        return other instanceof UploadSingleRequest;
    }

    /**
     * Each field is folded in as result*59 plus its hash, or 43 for null. With all six fields null
     * the value goes 1, 102, 6061, 357642, 21100921, 1244954382, and the last step overflows int
     * and wraps to 437864549.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $keepBizOrderFlag = getKeepBizOrderFlag();
        result = result * PRIME + ($keepBizOrderFlag == null ? 43 : $keepBizOrderFlag.hashCode());
        Object $accountType = getAccountType();
        result = result * PRIME + ($accountType == null ? 43 : $accountType.hashCode());
        Object $source = getSource();
        result = result * PRIME + ($source == null ? 43 : $source.hashCode());
        Object $channel = getChannel();
        result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
        Object $sellerTenantCode = getSellerTenantCode();
        result = result * PRIME + ($sellerTenantCode == null ? 43 : $sellerTenantCode.hashCode());
        Object $bizorder = getBizorder();
        result = result * PRIME + ($bizorder == null ? 43 : $bizorder.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "UploadSingleRequest(accountType=" + getAccountType() + ", source=" + getSource() + ", channel=" + getChannel() + ", keepBizOrderFlag=" + getKeepBizOrderFlag() + ", sellerTenantCode=" + getSellerTenantCode() + ", bizorder=" + getBizorder() + ")";
    }

    /**
     * Declaring the six-argument constructor removes the implicit one, so this explicit
     * no-argument constructor is what allows filling the request through setters. It leaves every
     * field null.
     */
    public UploadSingleRequest() {
    }

    /**
     * The arguments are positional, and the first three are all Strings (accountType, source,
     * channel). Swapping them still compiles but fills the wrong fields.
     */
    public UploadSingleRequest(final String accountType, final String source, final String channel, final Boolean keepBizOrderFlag, final String sellerTenantCode, final BizOrderUploadData bizorder) {
        this.accountType = accountType;
        this.source = source;
        this.channel = channel;
        this.keepBizOrderFlag = keepBizOrderFlag;
        this.sellerTenantCode = sellerTenantCode;
        this.bizorder = bizorder;
    }
}
