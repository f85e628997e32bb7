/*
 * Holds the body of a batch upload of business orders for invoicing: invoicing options, seller and
 * buyer tenant codes, the list of BizOrderUploadData entries, and two next-invoice values. The
 * Swagger annotations only describe fields for the API docs. The class declares no constructor, so
 * the implicit no-argument one plus the setters fill it field by field. equals and hashCode
 * compare all thirteen fields by value, and toString prints every one of them.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(value = "业务单上传请求")
public class UploadRequest {

    @ApiModelProperty(value = "开票模式")
    private String mode;

    @ApiModelProperty(value = "终端代码")
    private String terminalCode;

    @ApiModelProperty(value = "单据来源")
    private String source;

    @ApiModelProperty(value = "账户类型")
    private String accountType;

    @ApiModelProperty(value = "渠道")
    private String channel;

    /**
     * This is a Boolean wrapper with no initializer, so it stays null until set. The annotation's
     * stated default of true is not applied in this class. Readers must handle null themselves,
     * and equals treats null, false and true as three distinct values.
     */
    @ApiModelProperty(value = "发起开票失败留存业务单标志、 默认为：true。发起开票失败留存业务单")
    private Boolean keepBizOrderFlag;

    @ApiModelProperty(value = "是否保留预制发票")
    private Boolean keepPreInvoice;

    /**
     * The same null rule as keepBizOrderFlag applies. This field is null until set, and equals
     * separates null from false, so a request that omits it does not equal one that sends false.
     */
    @ApiModelProperty(value = "是否拆分预制发票、 默认：false。 true - 拆分 false - 不拆分")
    private Boolean splitPreinvoice;

    @ApiModelProperty(value = "销方租户")
    private String sellerTenantCode;

    @ApiModelProperty(value = "购方租户")
    private String buyerTenantCode;

    /**
     * The setter stores the caller's list reference and the getter returns that same list, so
     * changes made through either side are shared. Because hashCode reads the list's contents, a
     * request mutated after being put in a hash-based collection can no longer be found there.
     */
    @ApiModelProperty(value = "业务单集合")
    private List<BizOrderUploadData> bizOrderUploadData;

    private String nextInvoiceNo;

    private String nextInvoiceCode;

    public String getMode() {
        return mode;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public String getSource() {
        return source;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getChannel() {
        return channel;
    }

    public Boolean getKeepBizOrderFlag() {
        return keepBizOrderFlag;
    }

    public Boolean getKeepPreInvoice() {
        return keepPreInvoice;
    }

    public Boolean getSplitPreinvoice() {
        return splitPreinvoice;
    }

    public String getSellerTenantCode() {
        return sellerTenantCode;
    }

    public String getBuyerTenantCode() {
        return buyerTenantCode;
    }

    public List<BizOrderUploadData> getBizOrderUploadData() {
        return bizOrderUploadData;
    }

    public String getNextInvoiceNo() {
        return nextInvoiceNo;
    }

    public String getNextInvoiceCode() {
        return nextInvoiceCode;
    }

    public void setMode(final String mode) {
        this.mode = mode;
    }

    public void setTerminalCode(final String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setAccountType(final String accountType) {
        this.accountType = accountType;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setKeepBizOrderFlag(final Boolean keepBizOrderFlag) {
        this.keepBizOrderFlag = keepBizOrderFlag;
    }

    public void setKeepPreInvoice(final Boolean keepPreInvoice) {
        this.keepPreInvoice = keepPreInvoice;
    }

    public void setSplitPreinvoice(final Boolean splitPreinvoice) {
        this.splitPreinvoice = splitPreinvoice;
    }

    public void setSellerTenantCode(final String sellerTenantCode) {
        this.sellerTenantCode = sellerTenantCode;
    }

    public void setBuyerTenantCode(final String buyerTenantCode) {
        this.buyerTenantCode = buyerTenantCode;
    }

    /**
     * No copy is made, so the request and the caller hold the same list object.
     */
    public void setBizOrderUploadData(final List<BizOrderUploadData> bizOrderUploadData) {
        this.bizOrderUploadData = bizOrderUploadData;
    }

    public void setNextInvoiceNo(final String nextInvoiceNo) {
        this.nextInvoiceNo = nextInvoiceNo;
    }

    public void setNextInvoiceCode(final String nextInvoiceCode) {
        this.nextInvoiceCode = nextInvoiceCode;
    }

    /**
     * The checks run in a fixed order: an identity shortcut, a type check, a symmetric canEqual
     * check, then field-by-field comparison. The method returns false at the first differing
     * field, so the cheap wrapper flags are compared first.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UploadRequest)) {
            return false;
        }
        UploadRequest other = (UploadRequest) o;
        // Asking the other object's canEqual keeps equals symmetric. A subclass that overrides
        // canEqual to require its own type makes a base instance compare unequal to it in both
        // directions.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$keepBizOrderFlag = getKeepBizOrderFlag();
        Object other$keepBizOrderFlag = other.getKeepBizOrderFlag();
        // This null-safe test makes null equal only null. Otherwise the comparison uses
        // Boolean.equals, so null against false counts as a mismatch.
        if (this$keepBizOrderFlag == null ? other$keepBizOrderFlag != null : !this$keepBizOrderFlag.equals(other$keepBizOrderFlag)) {
            return false;
        }
        Object this$keepPreInvoice = getKeepPreInvoice();
        Object other$keepPreInvoice = other.getKeepPreInvoice();
        if (this$keepPreInvoice == null ? other$keepPreInvoice != null : !this$keepPreInvoice.equals(other$keepPreInvoice)) {
            return false;
        }
        Object this$splitPreinvoice = getSplitPreinvoice();
        Object other$splitPreinvoice = other.getSplitPreinvoice();
        if (this$splitPreinvoice == null ? other$splitPreinvoice != null : !this$splitPreinvoice.equals(other$splitPreinvoice)) {
            return false;
        }
        Object this$mode = getMode();
        Object other$mode = other.getMode();
        if (this$mode == null ? other$mode != null : !this$mode.equals(other$mode)) {
            return false;
        }
        Object this$terminalCode = getTerminalCode();
        Object other$terminalCode = other.getTerminalCode();
        if (this$terminalCode == null ? other$terminalCode != null : !this$terminalCode.equals(other$terminalCode)) {
            return false;
        }
        Object this$source = getSource();
        Object other$source = other.getSource();
        if (this$source == null ? other$source != null : !this$source.equals(other$source)) {
            return false;
        }
        Object this$accountType = getAccountType();
        Object other$accountType = other.getAccountType();
        if (this$accountType == null ? other$accountType != null : !this$accountType.equals(other$accountType)) {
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
        Object this$buyerTenantCode = getBuyerTenantCode();
        Object other$buyerTenantCode = other.getBuyerTenantCode();
        if (this$buyerTenantCode == null ? other$buyerTenantCode != null : !this$buyerTenantCode.equals(other$buyerTenantCode)) {
            return false;
        }
        Object this$bizOrderUploadData = getBizOrderUploadData();
        Object other$bizOrderUploadData = other.getBizOrderUploadData();
        // List.equals needs the same size and order, and it compares elements with
        // BizOrderUploadData's own equals. Two requests holding the same orders in a different
        // order are therefore unequal.
        if (this$bizOrderUploadData == null ? other$bizOrderUploadData != null : !this$bizOrderUploadData.equals(other$bizOrderUploadData)) {
            return false;
        }
        Object this$nextInvoiceNo = getNextInvoiceNo();
        Object other$nextInvoiceNo = other.getNextInvoiceNo();
        if (this$nextInvoiceNo == null ? other$nextInvoiceNo != null : !this$nextInvoiceNo.equals(other$nextInvoiceNo)) {
            return false;
        }
        Object this$nextInvoiceCode = getNextInvoiceCode();
        Object other$nextInvoiceCode = other.getNextInvoiceCode();
        // The last field's comparison is returned directly, so reaching this line means all
        // earlier fields matched.
        return !(this$nextInvoiceCode == null ? other$nextInvoiceCode != null : !this$nextInvoiceCode.equals(other$nextInvoiceCode));

    }

    /**
     * A subclass that adds fields should override this method so that equality between base and
     * subclass instances stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof UploadRequest;
    }

    /**
     * The hash starts at 1, and for each field in the same order as equals it multiplies by 59 and
     * adds the field's hash, or 43 for null. With the first two fields null, the value goes 1,
     * then 102, then 6061. Int overflow wraps silently, so negative results are normal.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $keepBizOrderFlag = getKeepBizOrderFlag();
        result = result * PRIME + ($keepBizOrderFlag == null ? 43 : $keepBizOrderFlag.hashCode());
        Object $keepPreInvoice = getKeepPreInvoice();
        result = result * PRIME + ($keepPreInvoice == null ? 43 : $keepPreInvoice.hashCode());
        Object $splitPreinvoice = getSplitPreinvoice();
        result = result * PRIME + ($splitPreinvoice == null ? 43 : $splitPreinvoice.hashCode());
        Object $mode = getMode();
        result = result * PRIME + ($mode == null ? 43 : $mode.hashCode());
        Object $terminalCode = getTerminalCode();
        result = result * PRIME + ($terminalCode == null ? 43 : $terminalCode.hashCode());
        Object $source = getSource();
        result = result * PRIME + ($source == null ? 43 : $source.hashCode());
        Object $accountType = getAccountType();
        result = result * PRIME + ($accountType == null ? 43 : $accountType.hashCode());
        Object $channel = getChannel();
        result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
        Object $sellerTenantCode = getSellerTenantCode();
        result = result * PRIME + ($sellerTenantCode == null ? 43 : $sellerTenantCode.hashCode());
        Object $buyerTenantCode = getBuyerTenantCode();
        result = result * PRIME + ($buyerTenantCode == null ? 43 : $buyerTenantCode.hashCode());
        Object $bizOrderUploadData = getBizOrderUploadData();
        result = result * PRIME + ($bizOrderUploadData == null ? 43 : $bizOrderUploadData.hashCode());
        Object $nextInvoiceNo = getNextInvoiceNo();
        result = result * PRIME + ($nextInvoiceNo == null ? 43 : $nextInvoiceNo.hashCode());
        Object $nextInvoiceCode = getNextInvoiceCode();
        result = result * PRIME + ($nextInvoiceCode == null ? 43 : $nextInvoiceCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Every field is printed as it is, including the whole order list through its own
        // toString, so the output grows with the number of orders.
        return "UploadRequest(mode=" + getMode() + ", terminalCode=" + getTerminalCode() + ", source=" + getSource() + ", accountType=" + getAccountType() + ", channel=" + getChannel() + ", keepBizOrderFlag=" + getKeepBizOrderFlag() + ", keepPreInvoice=" + getKeepPreInvoice() + ", splitPreinvoice=" + getSplitPreinvoice() + ", sellerTenantCode=" + getSellerTenantCode() + ", buyerTenantCode=" + getBuyerTenantCode() + ", bizOrderUploadData=" + getBizOrderUploadData() + ", nextInvoiceNo=" + getNextInvoiceNo() + ", nextInvoiceCode=" + getNextInvoiceCode() + ")";
    }
}
