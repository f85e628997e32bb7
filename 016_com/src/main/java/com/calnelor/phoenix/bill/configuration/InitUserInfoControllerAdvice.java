/*
 * Before each controller handler runs, fills the shared UserInfoHolder with the current user's
 * identity. When the tenant security context has a user, its tenant and user fields are copied,
 * with 0 or an empty string in place of nulls. Without one, a user already in the holder is kept;
 * failing that, fixed test values are stored.
 */
package com.calnelor.phoenix.bill.configuration;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ModelAttribute;

@ControllerAdvice
public class InitUserInfoControllerAdvice {

  private static final Logger log = LoggerFactory.getLogger(InitUserInfoControllerAdvice.class);

  private final UserInfoHolder<UserInfo> userInfoHolder;

  public InitUserInfoControllerAdvice(UserInfoHolder<UserInfo> userInfoHolder) {
    this.userInfoHolder = userInfoHolder;
  }

  @ModelAttribute
  public void initUserInfo() {
    final UserInfo userInfo = new UserInfo();

    // The fully qualified name is needed because this class shares its simple name with the
    // imported UserInfoHolder type.
    IAuthorizedUser iAuthorizedUser = com.calnelor.tenant.security.core.context.UserInfoHolder.get();

    if (iAuthorizedUser != null) {
      userInfo.setGroupId(nullToDefault(iAuthorizedUser.getTenantId(), 0L));
      userInfo.setGroupName(nullToDefault(iAuthorizedUser.getTenantName(), ""));
      userInfo.setGroupCode(nullToDefault(iAuthorizedUser.getTenantCode(), ""));

      userInfo.setMobile(nullToDefault(iAuthorizedUser.getMobile(), ""));
      userInfo.setUserName(nullToDefault(iAuthorizedUser.getUsername(), ""));
      userInfo.setUserId(nullToDefault(iAuthorizedUser.getId(), 0L));

      // Modules are copied as they are, with no default, so a null value stays null.
      userInfo.setModules(iAuthorizedUser.getModules());
    } else {
      // Returning here leaves the existing holder contents untouched and skips both the log and
      // the put below.
      if (userInfoHolder.available()) {
        log.info("initUserInfo origin available {}:", JsonUtils.writeObjectToJson(userInfoHolder.get()));
        return;
      }

      //测试用户
      userInfo.setGroupId(0L);
      userInfo.setGroupName("test");
      userInfo.setGroupCode("test");

      userInfo.setMobile("13800000000");
      userInfo.setUserName("java");
      userInfo.setUserId(1L);
    }

    log.info("initUserInfo new {}", JsonUtils.writeObjectToJson(userInfo));
    userInfoHolder.put(userInfo);
  }

  /**
   * For example, nullToDefault(null, 0L) returns 0 and nullToDefault(5L, 0L) returns 5.
   */
  private static <T> T nullToDefault(T value, T defaultValue) {
    return Optional.ofNullable(value).orElse(defaultValue);
  }
}
