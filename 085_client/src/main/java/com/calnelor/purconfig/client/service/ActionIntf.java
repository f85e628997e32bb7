/*
 * A one-method contract that maps an action string to a compliance API string.
 */
package com.calnelor.purconfig.client.service;

public interface ActionIntf {

  // 获取动作处理的接口地址
  String getComplianceApiFromAction(String action);
}
