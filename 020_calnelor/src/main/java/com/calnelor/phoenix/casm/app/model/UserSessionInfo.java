/*
 * Carries the current caller's tenant, account and user details as filled in by
 * BaseAppController.convert, with accessors generated by Lombok @Data.
 */
package com.calnelor.phoenix.casm.app.model;

import lombok.Data;

/*
用户信息
 */
@Data
public class UserSessionInfo {

  private long groupId;
  private long accountId;
  private long sysUserId;

  private String sysUserName;
  private String mobile;
  private String email;
  private String groupName;
  private String groupCode;
  private boolean isAdmin;
  private String modules;

  public void setAdmin(boolean admin) {
    isAdmin = admin;
  }
}
