/*
 * Value object that links a target sales bill id to a source bill's id and number. Equality,
 * hashing and the text form are all built from these three fields.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

public class TargetSourceBillRelation {

    /**
     * 目标单据id
     */
    private Long targetSalesbillId;

    /**
     * 源单据id
     */
    private Long sourceSalesbillId;

    /**
     * 源单据编号
     */
    private String sourceSalesbillNo;

    public Long getTargetSalesbillId() {
        return targetSalesbillId;
    }

    public void setTargetSalesbillId(Long targetSalesbillId) {
        this.targetSalesbillId = targetSalesbillId;
    }

    public Long getSourceSalesbillId() {
        return sourceSalesbillId;
    }

    public void setSourceSalesbillId(Long sourceSalesbillId) {
        this.sourceSalesbillId = sourceSalesbillId;
    }

    public String getSourceSalesbillNo() {
        return sourceSalesbillNo;
    }

    public void setSourceSalesbillNo(String sourceSalesbillNo) {
        this.sourceSalesbillNo = sourceSalesbillNo;
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs the exact same class, so an instance of a subclass never equals an
        // instance of this class. Each field is compared null-safely, and two nulls count as
        // equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TargetSourceBillRelation that = (TargetSourceBillRelation) o;

        if (getTargetSalesbillId() != null ? !getTargetSalesbillId().equals(that.getTargetSalesbillId()) : that.getTargetSalesbillId() != null)
            return false;
        if (getSourceSalesbillId() != null ? !getSourceSalesbillId().equals(that.getSourceSalesbillId()) : that.getSourceSalesbillId() != null)
            return false;
        return getSourceSalesbillNo() != null ? getSourceSalesbillNo().equals(that.getSourceSalesbillNo()) : that.getSourceSalesbillNo() == null;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike, and a null field adds
        // 0. For example, target 5 with source and number both null gives 5, then 31*5+0=155, then
        // 31*155+0=4805.
        int result = getTargetSalesbillId() != null ? getTargetSalesbillId().hashCode() : 0;
        result = 31 * result + (getSourceSalesbillId() != null ? getSourceSalesbillId().hashCode() : 0);
        result = 31 * result + (getSourceSalesbillNo() != null ? getSourceSalesbillNo().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the bill number is wrapped in single quotes, and a null number prints as 'null'.
        return "TargetSourceBillRelation{" +
        		"targetSalesbillId=" + targetSalesbillId +
				", sourceSalesbillId=" + sourceSalesbillId +
				", sourceSalesbillNo='" + sourceSalesbillNo + '\'' + '}';
    }
}
