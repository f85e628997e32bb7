/*
 * Carries one request, titled in its Swagger annotation as a status update for bills and their
 * item details: two id lists select bills and items, and a rule id plus before/after pairs of
 * batch number and status describe the change. The annotations only document fields for generated
 * API docs and enforce nothing. Each setter stores the given reference directly, so a list passed
 * in stays shared with the caller. equals, canEqual and hashCode cover the same seven fields, so
 * two requests with equal contents act as one key in a hash set or map.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(value = "更新业务单&明细状态")
public class UpdateBillAfterSplitRequest {

    /**
     * Item-level ids, compared with List.equals, so element order and duplicates count, and an
     * empty list is not equal to null.
     */
    @ApiModelProperty(value = "业务单明细Id集合")
    private List<Long> salesbillItemIdList;
    /**
     * Batch number labelled as the value before the change and paired with afterBatchNo; either
     * may be null, since nothing here checks them.
     */
    @ApiModelProperty(value = "修改前batchNo")
    private Long preBatchNo;
    @ApiModelProperty(value = "修改batchNo")
    private Long afterBatchNo;
    @ApiModelProperty(value = "规则ruleId")
    private Long ruleId;
    /**
     * Status codes are boxed Integer, so null is a distinct value; their numeric meanings are not
     * defined in this class.
     */
    @ApiModelProperty(value = "修改前状态Status")
    private Integer preStatus;
    @ApiModelProperty(value = "修改状态Status")
    private Integer afterStatus;
    @ApiModelProperty(value = "业务单Id集合")
    private List<Long> salesbillIdList;

    public List<Long> getSalesbillItemIdList() {
        return salesbillItemIdList;
    }

    public Long getPreBatchNo() {
        return preBatchNo;
    }

    public Long getAfterBatchNo() {
        return afterBatchNo;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public Integer getPreStatus() {
        return preStatus;
    }

    public Integer getAfterStatus() {
        return afterStatus;
    }

    public List<Long> getSalesbillIdList() {
        return salesbillIdList;
    }

    public void setSalesbillItemIdList(final List<Long> salesbillItemIdList) {
        this.salesbillItemIdList = salesbillItemIdList;
    }

    public void setPreBatchNo(final Long preBatchNo) {
        this.preBatchNo = preBatchNo;
    }

    public void setAfterBatchNo(final Long afterBatchNo) {
        this.afterBatchNo = afterBatchNo;
    }

    public void setRuleId(final Long ruleId) {
        this.ruleId = ruleId;
    }

    public void setPreStatus(final Integer preStatus) {
        this.preStatus = preStatus;
    }

    public void setAfterStatus(final Integer afterStatus) {
        this.afterStatus = afterStatus;
    }

    public void setSalesbillIdList(final List<Long> salesbillIdList) {
        this.salesbillIdList = salesbillIdList;
    }

    /**
     * Checks fields in a fixed order (batch numbers, rule id, statuses, then the two lists) and
     * returns false at the first difference; null on both sides counts as equal, null on one side
     * does not.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof UpdateBillAfterSplitRequest)) return false;
        final UpdateBillAfterSplitRequest other = (UpdateBillAfterSplitRequest) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse equality with a plain instance and keep equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$preBatchNo = this.getPreBatchNo();
        final Object other$preBatchNo = other.getPreBatchNo();
        if (this$preBatchNo == null ? other$preBatchNo != null : !this$preBatchNo.equals(other$preBatchNo))
            return false;
        final Object this$afterBatchNo = this.getAfterBatchNo();
        final Object other$afterBatchNo = other.getAfterBatchNo();
        if (this$afterBatchNo == null ? other$afterBatchNo != null : !this$afterBatchNo.equals(other$afterBatchNo))
            return false;
        final Object this$ruleId = this.getRuleId();
        final Object other$ruleId = other.getRuleId();
        if (this$ruleId == null ? other$ruleId != null : !this$ruleId.equals(other$ruleId)) return false;
        final Object this$preStatus = this.getPreStatus();
        final Object other$preStatus = other.getPreStatus();
        if (this$preStatus == null ? other$preStatus != null : !this$preStatus.equals(other$preStatus)) return false;
        final Object this$afterStatus = this.getAfterStatus();
        final Object other$afterStatus = other.getAfterStatus();
        if (this$afterStatus == null ? other$afterStatus != null : !this$afterStatus.equals(other$afterStatus))
            return false;
        final Object this$salesbillItemIdList = this.getSalesbillItemIdList();
        final Object other$salesbillItemIdList = other.getSalesbillItemIdList();
        if (this$salesbillItemIdList == null ? other$salesbillItemIdList != null : !this$salesbillItemIdList.equals(other$salesbillItemIdList))
            return false;
        final Object this$salesbillIdList = this.getSalesbillIdList();
        final Object other$salesbillIdList = other.getSalesbillIdList();
        if (this$salesbillIdList == null ? other$salesbillIdList != null : !this$salesbillIdList.equals(other$salesbillIdList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof UpdateBillAfterSplitRequest;
    }

    /**
     * Folds each field into result as result*59 plus the field's hash, using 43 for null, in the
     * same field order as equals; int overflow just wraps. Example: a null preBatchNo gives
     * 1*59+43 = 102, and a null afterBatchNo then gives 102*59+43 = 6061.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $preBatchNo = this.getPreBatchNo();
        result = result * PRIME + ($preBatchNo == null ? 43 : $preBatchNo.hashCode());
        final Object $afterBatchNo = this.getAfterBatchNo();
        result = result * PRIME + ($afterBatchNo == null ? 43 : $afterBatchNo.hashCode());
        final Object $ruleId = this.getRuleId();
        result = result * PRIME + ($ruleId == null ? 43 : $ruleId.hashCode());
        final Object $preStatus = this.getPreStatus();
        result = result * PRIME + ($preStatus == null ? 43 : $preStatus.hashCode());
        final Object $afterStatus = this.getAfterStatus();
        result = result * PRIME + ($afterStatus == null ? 43 : $afterStatus.hashCode());
        final Object $salesbillItemIdList = this.getSalesbillItemIdList();
        result = result * PRIME + ($salesbillItemIdList == null ? 43 : $salesbillItemIdList.hashCode());
        final Object $salesbillIdList = this.getSalesbillIdList();
        result = result * PRIME + ($salesbillIdList == null ? 43 : $salesbillIdList.hashCode());
        return result;
    }

    /**
     * Prints every field in declaration order; null fields appear as the text null and lists use
     * their own toString.
     */
    public String toString() {
        return "UpdateBillAfterSplitRequest(salesbillItemIdList=" + this.getSalesbillItemIdList() + ", preBatchNo=" + this.getPreBatchNo() + ", afterBatchNo=" + this.getAfterBatchNo() + ", ruleId=" + this.getRuleId() + ", preStatus=" + this.getPreStatus() + ", afterStatus=" + this.getAfterStatus() + ", salesbillIdList=" + this.getSalesbillIdList() + ")";
    }
}
