/*
 * Builds a UserInfo from a header map and stamps the map with a start entry.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.Map;

public class ContextUtils {

    public static UserInfo buildContextFromMap(Map<String, Object> headers) {

        UserInfo userInfo = new UserInfo();
        userInfo.setUserName(String.valueOf(headers.get("userName")));
        // String.valueOf turns a missing key into "null", which Long.valueOf rejects with
        // NumberFormatException. So userId and groupId must be present, while the text fields
        // would just hold "null".
        userInfo.setUserId(Long.valueOf(String.valueOf(headers.get("userId"))));
        userInfo.setOrgCode(String.valueOf(headers.get("orgCode")));
        userInfo.setGroupId(Long.valueOf(String.valueOf(headers.get("groupId"))));
        userInfo.setGroupName(String.valueOf(headers.get("groupName")));
        // Writes back into the caller's map, so the map must be mutable.
        headers.put("start", DateTools.time());
        return userInfo;
    }


}
