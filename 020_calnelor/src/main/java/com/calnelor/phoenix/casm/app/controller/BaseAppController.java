/*
 * Lets controllers that extend this class turn the caller held in UserInfoHolder into a
 * UserSessionInfo. getUserInfo passes the holder's IAuthorizedUser to convert, which copies tenant
 * id, name and code into the group fields and the user fields across unchanged.
 */
package com.calnelor.phoenix.casm.app.controller;

import com.calnelor.phoenix.casm.app.model.UserSessionInfo;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.utils.JsonUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 应用层接口公共类
 */
public abstract class BaseAppController {

  private static final Logger log = LoggerFactory.getLogger(BaseAppController.class);

  public UserSessionInfo getUserInfo() {
    return convert(UserInfoHolder.get());
  }

  private UserSessionInfo convert(IAuthorizedUser user) {
    UserSessionInfo result = new UserSessionInfo();
    // With no current user, the result is still a new UserSessionInfo, not null: ids are 0,
    // strings null and isAdmin false.
    if (null != user) {
      result.setGroupId(user.getTenantId());
      result.setAccountId(user.getAccountId());
      result.setSysUserId(user.getId());
      result.setSysUserName(user.getUserName());
      result.setMobile(user.getMobile());
      result.setEmail(user.getEmail());
      result.setGroupName(user.getTenantName());
      result.setGroupCode(user.getTenantCode());
      result.setAdmin(user.isAdmin());
      result.setModules(user.getModules());
      // Logs the whole mapped object as JSON at info level on each successful conversion.
      log.info("initUserInfo new {}", JsonUtils.writeObjectToJson(result));
    }
    return result;
  }
}
