/*
 * Fetches organisation data from the user center for a seller group id and organisation id, and
 * turns the reply into an Either: a Left holding an error text, or a Right holding the data.
 */
package com.calnelor.phoenix.bill.services.adapter;

import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenter;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse;
import com.calnelor.xlog.core.utils.ExceptionUtil;

import io.vavr.control.Either;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Component;

@Component
public class UserCenterAdapter {

  private final UserCenter userCenter;

  public UserCenterAdapter(final UserCenter userCenter) {
    this.userCenter = userCenter;
  }

  /**
   * With no condition or unless on the annotation, each returned Either, a Left included, is
   * cached under the (sellerGroupId, orgId) pair.
   */
  @Cacheable(value = "org-data", cacheManager = "3m-CacheManager")
  public Either<String, OrgData> getOrgById(final Long sellerGroupId, final Long orgId) {
    try {
      UserCenterResponse<OrgData> response = userCenter.getOrgById(sellerGroupId, orgId);
      // Only the code "1" counts as success; any other code returns the reply's message as a Left,
      // and on success the result is passed on even if it is null.
      if (!"1".equals(response.getCode())) {
        return Either.left(response.getMessage());
      }

      return Either.right(response.getResult());
    } catch (Exception e) {
      return Either.left(ExceptionUtil.toDesc(e));
    }
  }
}
