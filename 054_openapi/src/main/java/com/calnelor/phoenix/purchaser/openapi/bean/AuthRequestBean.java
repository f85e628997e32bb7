/*
 * Request body that pairs an authentication type, scan (SC) or checked (EL), with its user bean.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import lombok.Data;

/**
 * 采购方认证状态接口实体.
 */
@Data
public class AuthRequestBean {

  private AuthType authType;

  private SendAuthUserBean userBean;

  public enum AuthType {
    /**
     * 扫描认证.
     */
    SC,
    /**
     * 勾选认证.
     */
    EL
  }
}
