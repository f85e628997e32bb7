/*
 * A request header for a bill-upload call, carried as a Jackson-mapped Java bean with a list of
 * `Message` bodies attached. Callers fill it through the setters, or Jackson fills it from JSON.
 * It is then serialized back with null fields left out. Every field is a plain mutable value, and
 * no call order is required. `equals`, `hashCode` and `toString` cover all twenty fields, so two
 * headers with the same values and equal message lists compare equal and hash alike.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Because of NON_NULL, any field left null is dropped from the JSON output rather than written as
 * null. The message list starts as an empty list, not null, so it is written as an empty array
 * unless a caller sets it to null.
 */
@ApiModel(description = "接口抛单据的头信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UploadMessage   {
    /**
     * These five fields carry explicit JSON names that match the field names. Their explicit `=
     * null` initializers are the same as the default for an object field.
     */
    @JsonProperty("versionNo")
    private String versionNo = null;

    @JsonProperty("systemOrig")
    private String systemOrig = null;

    @JsonProperty("status")
    private String status = null;

    @JsonProperty("customNo")
    private String customNo = null;

    @JsonProperty("businessBillType")
    private String businessBillType = null;

    /**
     * From here to `saveWhenAllSuccess` the fields have no JSON annotation. Jackson binds them
     * through their public getters and setters, so renaming an accessor renames the JSON key.
     */
    @ApiModelProperty("自动开具终端代码")
    private String terminalCode;
    @ApiModelProperty("自动开具终端名称")
    private String terminalName;
    @ApiModelProperty("租户代码")
    private String groupCode;
    /**
     * The flags are boxed `Boolean`, so each has three states. Null is kept apart from false in
     * `equals` and `hashCode`, and it is left out of the JSON, while false is written.
     */
    @ApiModelProperty("(接口红冲/简易开票使用) 是否强制拆票,true强制,false直接忽略读取配置项")
    private Boolean splitFlag;
    @ApiModelProperty("是否合并(true/false)，目前仅支持示例客户AP场景")
    private Boolean mergeFlag;
    @ApiModelProperty("渠道")
    private String channel;
    /**
     * The field name is used as it stands by the accessors, `equals`, `hashCode` and `toString`.
     * Changing it means changing the JSON key that the setter and getter names derive.
     */
    @ApiModelProperty("自动开票、自动拆票接口传递false")
    private Boolean autoIssueFalg;
    @ApiModelProperty("发起开票失败留存业务单标志、 默认为：true。发起开票失败留存业务单")
    private Boolean keepBizOrderFlag;
    @ApiModelProperty("拆票预览接口、是否保留预制发票、默认为：false  ")
    private Boolean keepPreInvoice;
    @ApiModelProperty("接口名")
    private String interfaceName;
    @ApiModelProperty("开票模式")
    private String mode;
    @ApiModelProperty("下一张发票号码")
    private String nextInvoiceNo;
    @ApiModelProperty("下一张发票代码")
    private String nextInvoiceCode;
    @ApiModelProperty("是否当全部成功时保存单据，默认为false")
    private Boolean saveWhenAllSuccess;

    /**
     * Returns the same boxed field as `getAutoIssueFalg`, so it can return null. Unboxing the
     * result into a `boolean` would then throw.
     */
    public Boolean isAutoIssueFalg() {
        return autoIssueFalg;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getSystemOrig() {
        return systemOrig;
    }

    public String getStatus() {
        return status;
    }

    public String getCustomNo() {
        return customNo;
    }

    public String getBusinessBillType() {
        return businessBillType;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getGroupCode() {
        return groupCode;
    }

    /**
     * Returns the field directly, so it is null when the flag was never set or was absent from the
     * input.
     */
    public Boolean getSplitFlag() {
        return splitFlag;
    }

    public Boolean getMergeFlag() {
        return mergeFlag;
    }

    public String getChannel() {
        return channel;
    }

    public Boolean getAutoIssueFalg() {
        return autoIssueFalg;
    }

    public Boolean getKeepBizOrderFlag() {
        return keepBizOrderFlag;
    }

    public Boolean getKeepPreInvoice() {
        return keepPreInvoice;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getMode() {
        return mode;
    }

    public String getNextInvoiceNo() {
        return nextInvoiceNo;
    }

    public String getNextInvoiceCode() {
        return nextInvoiceCode;
    }

    public Boolean getSaveWhenAllSuccess() {
        return saveWhenAllSuccess;
    }

    /**
     * Returns the live internal list, not a copy. Adding to it changes this object's `equals` and
     * `hashCode` results.
     */
    public List<Message> getMessage() {
        return message;
    }

    /**
     * Starts as an empty `ArrayList`, so a freshly built header has a non-null list to add to.
     */
    @JsonProperty("message")
    private List<Message> message = new ArrayList<>();


    /**
     * 版本号
     **/
    @JsonProperty("versionNo")

    public void setVersionNo(final String versionNo) {
        // Storing null is allowed. The field is then omitted from the JSON, and it is treated as
        // null in `equals` and `hashCode`.
        this.versionNo = versionNo;
    }

    /**
     * 请求系统标识
     **/
    @JsonProperty("systemOrig")

    public void setSystemOrig(final String systemOrig) {
        this.systemOrig = systemOrig;
    }

    @JsonProperty("status")

    public void setStatus(final String status) {
        this.status = status;
    }

    /**
     * 客户号
     **/
    @JsonProperty("customNo")

    public void setCustomNo(final String customNo) {
        this.customNo = customNo;
    }

    /**
     * 业务单据分类
     **/
    @JsonProperty("businessBillType")

    public void setBusinessBillType(final String businessBillType) {
        this.businessBillType = businessBillType;
    }

    /**
     * Like the other unannotated setters, this stores the value unchecked. Null or an empty string
     * is accepted as is.
     */
    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setSplitFlag(Boolean splitFlag) {
        this.splitFlag = splitFlag;
    }

    public void setMergeFlag(Boolean mergeFlag) {
        this.mergeFlag = mergeFlag;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAutoIssueFalg(Boolean autoIssueFalg) {
        this.autoIssueFalg = autoIssueFalg;
    }

    public void setKeepBizOrderFlag(Boolean keepBizOrderFlag) {
        this.keepBizOrderFlag = keepBizOrderFlag;
    }

    public void setKeepPreInvoice(Boolean keepPreInvoice) {
        this.keepPreInvoice = keepPreInvoice;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNextInvoiceNo(String nextInvoiceNo) {
        this.nextInvoiceNo = nextInvoiceNo;
    }

    public void setNextInvoiceCode(String nextInvoiceCode) {
        this.nextInvoiceCode = nextInvoiceCode;
    }

    public void setSaveWhenAllSuccess(Boolean saveWhenAllSuccess) {
        this.saveWhenAllSuccess = saveWhenAllSuccess;
    }

    /**
     * 具体业务单据
     **/
    @JsonProperty("message")

    public void setMessage(final List<Message> message) {
        // Keeps the caller's list reference itself. Later changes the caller makes to that list
        // show up in this object.
        this.message = message;
    }

    /**
     * Compares every field, so a change in any one field makes two headers unequal. The order is
     * the six Boolean flags, then the thirteen strings, then the message list, and the method
     * returns false at the first mismatch.
     */
    @Override
    public boolean equals(final java.lang.Object o) {
        // Shortcut for the same instance, which skips all the field comparisons.
        if (o == this) {
            return true;
        }
        // This also returns false for a null argument, since `instanceof` is false for null.
        if (!(o instanceof UploadMessage)) {
            return false;
        }
        UploadMessage other = (UploadMessage) o;
        // Asking the other object's `canEqual` keeps equality symmetric. A subclass that overrides
        // `canEqual` to accept only its own type will refuse to equal a plain `UploadMessage`,
        // even when this side would accept it.
        if (!other.canEqual(this)) {
            return false;
        }
        java.lang.Object thisSplitFlag = this.getSplitFlag();
        java.lang.Object otherSplitFlag = other.getSplitFlag();
        // This is the null-safe test used for each field: both null counts as equal, and exactly
        // one null counts as unequal. For example, `splitFlag` null here and false in the other
        // header returns false.
        if (thisSplitFlag == null ? otherSplitFlag != null : !thisSplitFlag.equals(otherSplitFlag)) {
            return false;
        }
        java.lang.Object thisMergeFlag = this.getMergeFlag();
        java.lang.Object otherMergeFlag = other.getMergeFlag();
        if (thisMergeFlag == null ? otherMergeFlag != null : !thisMergeFlag.equals(otherMergeFlag)) {
            return false;
        }
        java.lang.Object thisAutoIssueFalg = this.getAutoIssueFalg();
        java.lang.Object otherAutoIssueFalg = other.getAutoIssueFalg();
        if (thisAutoIssueFalg == null ? otherAutoIssueFalg != null : !thisAutoIssueFalg.equals(otherAutoIssueFalg)) {
            return false;
        }
        java.lang.Object thisKeepBizOrderFlag = this.getKeepBizOrderFlag();
        java.lang.Object otherKeepBizOrderFlag = other.getKeepBizOrderFlag();
        if (thisKeepBizOrderFlag == null ? otherKeepBizOrderFlag != null : !thisKeepBizOrderFlag.equals(otherKeepBizOrderFlag)) {
            return false;
        }
        java.lang.Object thisKeepPreInvoice = this.getKeepPreInvoice();
        java.lang.Object otherKeepPreInvoice = other.getKeepPreInvoice();
        if (thisKeepPreInvoice == null ? otherKeepPreInvoice != null : !thisKeepPreInvoice.equals(otherKeepPreInvoice)) {
            return false;
        }
        java.lang.Object thisSaveWhenAllSuccess = this.getSaveWhenAllSuccess();
        java.lang.Object otherSaveWhenAllSuccess = other.getSaveWhenAllSuccess();
        if (thisSaveWhenAllSuccess == null ? otherSaveWhenAllSuccess != null : !thisSaveWhenAllSuccess.equals(otherSaveWhenAllSuccess)) {
            return false;
        }
        java.lang.Object thisVersionNo = this.getVersionNo();
        java.lang.Object otherVersionNo = other.getVersionNo();
        if (thisVersionNo == null ? otherVersionNo != null : !thisVersionNo.equals(otherVersionNo)) {
            return false;
        }
        java.lang.Object thisSystemOrig = this.getSystemOrig();
        java.lang.Object otherSystemOrig = other.getSystemOrig();
        if (thisSystemOrig == null ? otherSystemOrig != null : !thisSystemOrig.equals(otherSystemOrig)) {
            return false;
        }
        java.lang.Object thisStatus = this.getStatus();
        java.lang.Object otherStatus = other.getStatus();
        if (thisStatus == null ? otherStatus != null : !thisStatus.equals(otherStatus)) {
            return false;
        }
        java.lang.Object thisCustomNo = this.getCustomNo();
        java.lang.Object otherCustomNo = other.getCustomNo();
        if (thisCustomNo == null ? otherCustomNo != null : !thisCustomNo.equals(otherCustomNo)) {
            return false;
        }
        java.lang.Object thisBusinessBillType = this.getBusinessBillType();
        java.lang.Object otherBusinessBillType = other.getBusinessBillType();
        if (thisBusinessBillType == null ? otherBusinessBillType != null : !thisBusinessBillType.equals(otherBusinessBillType)) {
            return false;
        }
        java.lang.Object thisTerminalCode = this.getTerminalCode();
        java.lang.Object otherTerminalCode = other.getTerminalCode();
        if (thisTerminalCode == null ? otherTerminalCode != null : !thisTerminalCode.equals(otherTerminalCode)) {
            return false;
        }
        java.lang.Object thisTerminalName = this.getTerminalName();
        java.lang.Object otherTerminalName = other.getTerminalName();
        if (thisTerminalName == null ? otherTerminalName != null : !thisTerminalName.equals(otherTerminalName)) {
            return false;
        }
        java.lang.Object thisGroupCode = this.getGroupCode();
        java.lang.Object otherGroupCode = other.getGroupCode();
        if (thisGroupCode == null ? otherGroupCode != null : !thisGroupCode.equals(otherGroupCode)) {
            return false;
        }
        java.lang.Object thisChannel = this.getChannel();
        java.lang.Object otherChannel = other.getChannel();
        if (thisChannel == null ? otherChannel != null : !thisChannel.equals(otherChannel)) {
            return false;
        }
        java.lang.Object thisInterfaceName = this.getInterfaceName();
        java.lang.Object otherInterfaceName = other.getInterfaceName();
        if (thisInterfaceName == null ? otherInterfaceName != null : !thisInterfaceName.equals(otherInterfaceName)) {
            return false;
        }
        java.lang.Object thisMode = this.getMode();
        java.lang.Object otherMode = other.getMode();
        if (thisMode == null ? otherMode != null : !thisMode.equals(otherMode)) {
            return false;
        }
        java.lang.Object thisNextInvoiceNo = this.getNextInvoiceNo();
        java.lang.Object otherNextInvoiceNo = other.getNextInvoiceNo();
        if (thisNextInvoiceNo == null ? otherNextInvoiceNo != null : !thisNextInvoiceNo.equals(otherNextInvoiceNo)) {
            return false;
        }
        java.lang.Object thisNextInvoiceCode = this.getNextInvoiceCode();
        java.lang.Object otherNextInvoiceCode = other.getNextInvoiceCode();
        if (thisNextInvoiceCode == null ? otherNextInvoiceCode != null : !thisNextInvoiceCode.equals(otherNextInvoiceCode)) {
            return false;
        }
        // The lists are compared with `List.equals`, which requires the same size and
        // pairwise-equal elements in the same order. An empty list and a null list are therefore
        // unequal.
        java.lang.Object thisMessage = this.getMessage();
        java.lang.Object otherMessage = other.getMessage();
        if (thisMessage == null ? otherMessage != null : !thisMessage.equals(otherMessage)) {
            return false;
        }
        // Reached only when all twenty field comparisons have matched.
        return true;
    }

    /**
     * Returns true for any `UploadMessage`, including subclasses, unless a subclass overrides it.
     * `equals` calls it on the other object to keep the relation symmetric.
     */
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof UploadMessage;
    }

    /**
     * Folds the same fields that `equals` uses, in the same order, so equal headers always get the
     * same hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // The running result starts at 1. Each field multiplies it by 59 and then adds that
        // field's hash, with 43 used for null. If `splitFlag` and `mergeFlag` are both null, the
        // result becomes 1*59+43 = 102 and then 102*59+43 = 6061.
        int result = 1;
        java.lang.Object $splitFlag = this.getSplitFlag();
        // A set flag adds `Boolean.hashCode`, which is 1231 for true and 1237 for false. So a true
        // `splitFlag` gives 1*59+1231 = 1290 as the first step.
        result = result * PRIME + ($splitFlag == null ? 43 : $splitFlag.hashCode());
        java.lang.Object $mergeFlag = this.getMergeFlag();
        result = result * PRIME + ($mergeFlag == null ? 43 : $mergeFlag.hashCode());
        java.lang.Object $autoIssueFalg = this.getAutoIssueFalg();
        result = result * PRIME + ($autoIssueFalg == null ? 43 : $autoIssueFalg.hashCode());
        java.lang.Object $keepBizOrderFlag = this.getKeepBizOrderFlag();
        result = result * PRIME + ($keepBizOrderFlag == null ? 43 : $keepBizOrderFlag.hashCode());
        java.lang.Object $keepPreInvoice = this.getKeepPreInvoice();
        result = result * PRIME + ($keepPreInvoice == null ? 43 : $keepPreInvoice.hashCode());
        java.lang.Object $saveWhenAllSuccess = this.getSaveWhenAllSuccess();
        result = result * PRIME + ($saveWhenAllSuccess == null ? 43 : $saveWhenAllSuccess.hashCode());
        java.lang.Object $versionNo = this.getVersionNo();
        // String fields add `String.hashCode`, which depends only on the characters. Equal strings
        // from different sources therefore hash alike.
        result = result * PRIME + ($versionNo == null ? 43 : $versionNo.hashCode());
        java.lang.Object $systemOrig = this.getSystemOrig();
        result = result * PRIME + ($systemOrig == null ? 43 : $systemOrig.hashCode());
        java.lang.Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        java.lang.Object $customNo = this.getCustomNo();
        result = result * PRIME + ($customNo == null ? 43 : $customNo.hashCode());
        java.lang.Object $businessBillType = this.getBusinessBillType();
        result = result * PRIME + ($businessBillType == null ? 43 : $businessBillType.hashCode());
        java.lang.Object $terminalCode = this.getTerminalCode();
        result = result * PRIME + ($terminalCode == null ? 43 : $terminalCode.hashCode());
        java.lang.Object $terminalName = this.getTerminalName();
        result = result * PRIME + ($terminalName == null ? 43 : $terminalName.hashCode());
        java.lang.Object $groupCode = this.getGroupCode();
        result = result * PRIME + ($groupCode == null ? 43 : $groupCode.hashCode());
        java.lang.Object $channel = this.getChannel();
        result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
        java.lang.Object $interfaceName = this.getInterfaceName();
        result = result * PRIME + ($interfaceName == null ? 43 : $interfaceName.hashCode());
        java.lang.Object $mode = this.getMode();
        result = result * PRIME + ($mode == null ? 43 : $mode.hashCode());
        java.lang.Object $nextInvoiceNo = this.getNextInvoiceNo();
        result = result * PRIME + ($nextInvoiceNo == null ? 43 : $nextInvoiceNo.hashCode());
        java.lang.Object $nextInvoiceCode = this.getNextInvoiceCode();
        result = result * PRIME + ($nextInvoiceCode == null ? 43 : $nextInvoiceCode.hashCode());
        java.lang.Object $message = this.getMessage();
        // The list hash depends on the hashes of its elements. An empty list contributes 1 and a
        // null list contributes 43. Changing the list after storing the header in a hash-based
        // collection leaves it in the wrong bucket. Overflow in the multiplications wraps
        // silently, which is acceptable for a hash.
        result = result * PRIME + ($message == null ? 43 : $message.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all twenty fields in declaration order, with null shown as the text `null`. The
        // message list is printed through `List.toString`, which calls `toString` on each
        // `Message`.
        return "UploadMessage(versionNo=" + this.getVersionNo() + ", systemOrig=" + this.getSystemOrig() + ", status=" + this.getStatus() + ", customNo=" + this.getCustomNo() + ", businessBillType=" + this.getBusinessBillType() + ", terminalCode=" + this.getTerminalCode() + ", terminalName=" + this.getTerminalName() + ", groupCode=" + this.getGroupCode() + ", splitFlag=" + this.getSplitFlag() + ", mergeFlag=" + this.getMergeFlag() + ", channel=" + this.getChannel() + ", autoIssueFalg=" + this.getAutoIssueFalg() + ", keepBizOrderFlag=" + this.getKeepBizOrderFlag() + ", keepPreInvoice=" + this.getKeepPreInvoice() + ", interfaceName=" + this.getInterfaceName() + ", mode=" + this.getMode() + ", nextInvoiceNo=" + this.getNextInvoiceNo() + ", nextInvoiceCode=" + this.getNextInvoiceCode() + ", saveWhenAllSuccess=" + this.getSaveWhenAllSuccess() + ", message=" + this.getMessage() + ")";
    }
}
