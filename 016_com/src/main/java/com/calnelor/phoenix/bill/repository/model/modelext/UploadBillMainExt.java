/*
 * Extends UploadBillMain with its own processFlag and processRemark fields. The overridden
 * accessors read and write these subclass fields, not the parent's state, and toString prints only
 * these two values.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

import com.calnelor.phoenix.bill.client.model.UploadBillMain;

public class UploadBillMainExt extends UploadBillMain {

  private String processFlag;
  private String processRemark;

  @Override
  public String getProcessRemark() {
    return processRemark;
  }

  @Override
  public void setProcessRemark(String processRemark) {
    this.processRemark = processRemark;
  }

  @Override
  public String getProcessFlag() {
    return processFlag;
  }

  public void setProcessFlag(String processFlag) {
    this.processFlag = processFlag;
  }

  @Override
  public String toString() {
    return "UploadBillMainExt{" +
        "processFlag='" + processFlag + '\'' +
        ", processRemark='" + processRemark + '\'' +
        '}';
  }
}
