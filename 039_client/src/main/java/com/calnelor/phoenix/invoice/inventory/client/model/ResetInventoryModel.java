/*
 * A plain holder of a tax number (税号) and a tax device number (税盘号), with bean getters and
 * setters, for resetting invoice inventory.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

/**
 * 重置发票库存Model
 */

public class ResetInventoryModel {

  /**
   * 税号
   */
  private String taxNo;

  /**
   * 税盘号
   */
  private String deviceUn;

  public String getTaxNo() {
    return taxNo;
  }

  public void setTaxNo(String taxNo) {
    this.taxNo = taxNo;
  }

  public String getDeviceUn() {
    return deviceUn;
  }

  public void setDeviceUn(String deviceUn) {
    this.deviceUn = deviceUn;
  }

  @Override
  public String toString() {
    // Both values are wrapped in quotes, so a null taxNo prints as taxNo='null', indistinguishable
    // from the literal text "null".
    return "ResetInventoryModel{" +
            "taxNo='" + taxNo + '\'' +
            ", deviceUn='" + deviceUn + '\'' +
            '}';
  }

}
