/*
 * Builds the seller-config client's common user info from a security session. It copies the group
 * id, code and name, the email and the mobile, and maps the session's system user id and name onto
 * the user id and name.
 */
package com.calnelor.phoenix.config.web.util;

import com.calnelor.seller.config.client.model.MsCommonUserInfo;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

/**
 * 用户信息转换器
 */
public class UserTranslater {

  /**
   * 用戶信息共通转换
   */
  public static MsCommonUserInfo userInfoTran2CommonUserInfo(UserSessionInfo userInfo){
    MsCommonUserInfo msCommonUserInfo=new MsCommonUserInfo();
    msCommonUserInfo.setGroupId(userInfo.getGroupId());
    msCommonUserInfo.setEmail(userInfo.getEmail());
    msCommonUserInfo.setGroupCode(userInfo.getGroupCode());
    msCommonUserInfo.setMobile(userInfo.getMobile());
    msCommonUserInfo.setGroupName(userInfo.getGroupName());
    msCommonUserInfo.setUserId(userInfo.getSysUserId());
    msCommonUserInfo.setUserName(userInfo.getSysUserName());
    return msCommonUserInfo;
  }
}
