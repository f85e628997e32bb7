/*
 * Carries the self and counterparty tax numbers, the business bill type and bill type, an old and
 * a new BillTtitleInfo, and an updateBill flag. It is a plain holder with no JSON or Swagger
 * annotations, so default serialization rules apply to every field.
 */
package com.calnelor.phoenix.bill.client.model;

public class BillTtitleRequest {
    private String selfTaxNo;
    private String otherSideTaxNo;
    private String businessBillType;
    private String billType;
    /**
     * oldTtitleInfo and newTtitleInfo share the BillTtitleInfo type, and nothing here checks that
     * either one is set or that they differ.
     */
    private BillTtitleInfo oldTtitleInfo;
    private BillTtitleInfo newTtitleInfo;
    /**
     * Primitive int, so it defaults to 0 when the sender leaves it out.
     */
    private int updateBill;

    public String getSelfTaxNo() {
        return selfTaxNo;
    }

    public void setSelfTaxNo(String selfTaxNo) {
        this.selfTaxNo = selfTaxNo;
    }

    public String getOtherSideTaxNo() {
        return otherSideTaxNo;
    }

    public void setOtherSideTaxNo(String otherSideTaxNo) {
        this.otherSideTaxNo = otherSideTaxNo;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public BillTtitleInfo getOldTtitleInfo() {
        return oldTtitleInfo;
    }

    public void setOldTtitleInfo(BillTtitleInfo oldTtitleInfo) {
        this.oldTtitleInfo = oldTtitleInfo;
    }

    public BillTtitleInfo getNewTtitleInfo() {
        return newTtitleInfo;
    }

    public void setNewTtitleInfo(BillTtitleInfo newTtitleInfo) {
        this.newTtitleInfo = newTtitleInfo;
    }

    public String getBusinessBillType() {
        return businessBillType;
    }

    public void setBusinessBillType(String businessBillType) {
        this.businessBillType = businessBillType;
    }

    public int getUpdateBill() {
        return updateBill;
    }

    public void setUpdateBill(int updateBill) {
        this.updateBill = updateBill;
    }
}
