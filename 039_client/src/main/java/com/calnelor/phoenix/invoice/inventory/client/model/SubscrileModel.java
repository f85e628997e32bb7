/*
 * A plain holder for a push subscription (推送订阅): a device number, a subscription type and a
 * subscription value, each with a bean getter and setter. None of the fields are validated.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

/**
 * 推送订阅
 */

public class SubscrileModel {

  /**
   * The device number that the subscription applies to.
   */
  private String deviceUn;

  /**
   * 推送类型
   */
  private Integer subscribeType;

  /**
   * 推送值
   */
  private String subscribeValue;

  public String getDeviceUn() {
    return deviceUn;
  }

  public void setDeviceUn(String deviceUn) {
    this.deviceUn = deviceUn;
  }

  public Integer getSubscribeType() {
    return subscribeType;
  }

  public void setSubscribeType(Integer subscribeType) {
    this.subscribeType = subscribeType;
  }

  public String getSubscribeValue() {
    return subscribeValue;
  }

  public void setSubscribeValue(String subscribeValue) {
    this.subscribeValue = subscribeValue;
  }

  @Override
  public String toString() {
    // The two strings are printed inside quotes and the Integer type is printed bare. For example,
    // deviceUn "D1", type 2 and value "x" print as SubscrileModel{deviceUn='D1', subscribeType=2,
    // subscribeValue='x'}.
    return "SubscrileModel{" +
            "deviceUn='" + deviceUn + '\'' +
            ", subscribeType=" + subscribeType +
            ", subscribeValue='" + subscribeValue + '\'' +
            '}';
  }

}
