/*
 * Static helpers for the web layer: one converts a session user into the platform UserInfo model,
 * and one checks whether a list is null or empty.
 */
package com.calnelor.phoenix.bill.web.utils;

import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;

public class CommonTools {

    /**
     * Copies the group id, name and code and the mobile number. The session's sys user name and id
     * become the user's name and id. A null session throws NullPointerException.
     */
    public static UserInfo conversion(UserSessionInfo sessionInfo) {
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(sessionInfo.getGroupId());
        userInfo.setGroupName(sessionInfo.getGroupName());
        userInfo.setGroupCode(sessionInfo.getGroupCode());
        userInfo.setMobile(sessionInfo.getMobile());
        userInfo.setUserName(sessionInfo.getSysUserName());
        userInfo.setUserId(sessionInfo.getSysUserId());
        return userInfo;
    }

    /**
     * Returns true for null or for size zero, so callers need no separate null check.
     */
    public static boolean isEmpty(List list) {
        if (list==null) {
            return true;
        }
        if (list.size()==0) {
            return true;
        }
        return false;
    }

}
