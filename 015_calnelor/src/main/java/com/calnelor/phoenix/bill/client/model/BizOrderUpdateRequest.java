/*
 * Request bean for a standard update of business orders. It names the bills by number, carries a
 * category marker and an import batch, and holds three separate string-to-string maps of changes.
 * The setters store the caller's list and map references directly, so later changes the caller
 * makes to those collections show through the getters. Those changes also alter equals and
 * hashCode, so a request should not be mutated while it sits in a hash-based collection. Equality
 * and hashing cover all six fields.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

@ApiModel("业务单标准修改")
public class BizOrderUpdateRequest {

    /**
     * Compared with List.equals, which is order-sensitive, so the same bill numbers in a different
     * order make two requests unequal.
     */
    @ApiModelProperty("业务单集合")
    private List<String> billNos;

    @ApiModelProperty("AR:销方单据，AP:购方单据")
    private String billCategoryType;

    @ApiModelProperty("导入批次")
    private Long batchNo;

    /**
     * The three maps below are kept apart and compared one by one, so the same key and value
     * placed in different maps gives unequal requests.
     */
    @ApiModelProperty("修改字段")
    private Map<String, String> fields;

    @ApiModelProperty("业务属性")
    private Map<String, String> businessAttrs;

    @ApiModelProperty("扩展信息")
    private Map<String, String> extendedAttrs;

    public List<String> getBillNos() {
        return this.billNos;
    }

    public String getBillCategoryType() {
        return this.billCategoryType;
    }

    public Long getBatchNo() {
        return this.batchNo;
    }

    public Map<String, String> getFields() {
        return this.fields;
    }

    public Map<String, String> getBusinessAttrs() {
        return this.businessAttrs;
    }

    public Map<String, String> getExtendedAttrs() {
        return this.extendedAttrs;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setBillNos(final List<String> billNos) {
        this.billNos = billNos;
    }

    public void setBillCategoryType(final String billCategoryType) {
        this.billCategoryType = billCategoryType;
    }

    public void setBatchNo(final Long batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * Keeps the given map itself, not a copy.
     */
    public void setFields(final Map<String, String> fields) {
        this.fields = fields;
    }

    public void setBusinessAttrs(final Map<String, String> businessAttrs) {
        this.businessAttrs = businessAttrs;
    }

    public void setExtendedAttrs(final Map<String, String> extendedAttrs) {
        this.extendedAttrs = extendedAttrs;
    }

    /**
     * Field-by-field, null-safe equality after the identity, type and canEqual checks. Map fields
     * compare by their entries through Map.equals, so insertion order and map implementation do
     * not matter.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BizOrderUpdateRequest)) return false;
        final BizOrderUpdateRequest other = (BizOrderUpdateRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$batchNo = this.getBatchNo();
        final Object other$batchNo = other.getBatchNo();
        if (this$batchNo == null ? other$batchNo != null : !this$batchNo.equals(other$batchNo)) return false;
        final Object this$billNos = this.getBillNos();
        final Object other$billNos = other.getBillNos();
        if (this$billNos == null ? other$billNos != null : !this$billNos.equals(other$billNos)) return false;
        final Object this$billCategoryType = this.getBillCategoryType();
        final Object other$billCategoryType = other.getBillCategoryType();
        if (this$billCategoryType == null ? other$billCategoryType != null : !this$billCategoryType.equals(other$billCategoryType))
            return false;
        final Object this$fields = this.getFields();
        final Object other$fields = other.getFields();
        if (this$fields == null ? other$fields != null : !this$fields.equals(other$fields)) return false;
        final Object this$businessAttrs = this.getBusinessAttrs();
        final Object other$businessAttrs = other.getBusinessAttrs();
        if (this$businessAttrs == null ? other$businessAttrs != null : !this$businessAttrs.equals(other$businessAttrs))
            return false;
        final Object this$extendedAttrs = this.getExtendedAttrs();
        final Object other$extendedAttrs = other.getExtendedAttrs();
        if (this$extendedAttrs == null ? other$extendedAttrs != null : !this$extendedAttrs.equals(other$extendedAttrs))
            return false;
        return true;
    }

    /**
     * Override together with equals in any subclass that adds state, so equality stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BizOrderUpdateRequest;
    }

    @Override
    public int hashCode() {
        // Same scheme as the other beans: start at 1, multiply by 59 per field, add the field hash
        // or 43 for null. An all-null request hashes the same every time, whatever instance it is.
        final int PRIME = 59;
        int result = 1;
        final Object $batchNo = this.getBatchNo();
        result = result * PRIME + ($batchNo == null ? 43 : $batchNo.hashCode());
        final Object $billNos = this.getBillNos();
        result = result * PRIME + ($billNos == null ? 43 : $billNos.hashCode());
        final Object $billCategoryType = this.getBillCategoryType();
        result = result * PRIME + ($billCategoryType == null ? 43 : $billCategoryType.hashCode());
        final Object $fields = this.getFields();
        result = result * PRIME + ($fields == null ? 43 : $fields.hashCode());
        final Object $businessAttrs = this.getBusinessAttrs();
        result = result * PRIME + ($businessAttrs == null ? 43 : $businessAttrs.hashCode());
        final Object $extendedAttrs = this.getExtendedAttrs();
        result = result * PRIME + ($extendedAttrs == null ? 43 : $extendedAttrs.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the collections through their own toString, so large bill lists or maps make this
        // string long.
        return "BizOrderUpdateRequest(billNos=" + this.getBillNos() + ", billCategoryType=" + this.getBillCategoryType() + ", batchNo=" + this.getBatchNo() + ", fields=" + this.getFields() + ", businessAttrs=" + this.getBusinessAttrs() + ", extendedAttrs=" + this.getExtendedAttrs() + ")";
    }
}
