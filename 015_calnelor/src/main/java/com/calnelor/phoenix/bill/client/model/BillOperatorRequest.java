/*
 * Describes a change of operator on bills. It names the seller's own tax number, the counterpart
 * tax number, a seller bill type or a buyer business bill type, and the old and new operator
 * records. The getters and setters store and return each value unchanged. No field is checked or
 * defaulted here, so callers must fill the fields their side needs.
 */
package com.calnelor.phoenix.bill.client.model;

public class BillOperatorRequest {

    /**
     * 销方-销方税号
     */
    private String selfTaxNo;
    /**
     * 销方-购方税号
     */
    private String otherSideTaxNo;
    /**
     * 销方-单据类型
     */
    private String billType;
    /**
     * 原操作人信息
     */
    private BillOperatorInfo oldOperatorInfo;
    /**
     * 新操作人信息
     */
    private BillOperatorInfo newOperatorInfo;
    /**
     * 购方-单据类型
     */
    private String businessBillType;

    /**
     * This is a primitive int, so a request that never sets it carries 0, which cannot be told
     * apart from a 0 set on purpose.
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

    /**
     * The old and new operator records are separate fields. The setters keep the given references,
     * so later changes to those objects show through this request.
     */
    public BillOperatorInfo getOldOperatorInfo() {
        return oldOperatorInfo;
    }

    public void setOldOperatorInfo(BillOperatorInfo oldOperatorInfo) {
        this.oldOperatorInfo = oldOperatorInfo;
    }

    public BillOperatorInfo getNewOperatorInfo() {
        return newOperatorInfo;
    }

    public void setNewOperatorInfo(BillOperatorInfo newOperatorInfo) {
        this.newOperatorInfo = newOperatorInfo;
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
