/*
 * Request to change a company name, holding the new and old names, the tax number, a business type
 * and an int flag for whether bills are updated too. With no JSON annotations, property names
 * follow the getters.
 */
package com.calnelor.phoenix.bill.client.model;

public class BillCompanyNameRequest {

    // 更新业务单
  private int updateBill;

    // 新抬头
  private String newCompanyName;

    // 原抬头
  private String oldCompanyName;

    // 税号
  private String companyTaxNo;

    // 业务类型
  private String businessBillType;

  public int getUpdateBill() {
    return updateBill;
  }

  public void setUpdateBill(int updateBill) {
    this.updateBill = updateBill;
  }

  public String getNewCompanyName() {
    return newCompanyName;
  }

  public void setNewCompanyName(String newCompanyName) {
    this.newCompanyName = newCompanyName;
  }

  public String getOldCompanyName() {
    return oldCompanyName;
  }

  public void setOldCompanyName(String oldCompanyName) {
    this.oldCompanyName = oldCompanyName;
  }

  public String getCompanyTaxNo() {
    return companyTaxNo;
  }

  public void setCompanyTaxNo(String companyTaxNo) {
    this.companyTaxNo = companyTaxNo;
  }

  public String getBusinessBillType() {
    return businessBillType;
  }

  public void setBusinessBillType(String businessBillType) {
    this.businessBillType = businessBillType;
  }
}
