/*
 * Builds a UserInfo from a message header map, reading the userName, userId, orgCode, groupId and
 * groupName keys.
 */
package com.calnelor.phoenix.bill.utils;

import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.Map;

public class ContextUtils {

    /**
     *  从消息内容中取得用户信息
     * @param headers 消息内容
     * @return 用户与机构特征信息
     */
    public static UserInfo buildContextFromMap(Map<String, Object> headers) {
        UserInfo userInfo= new UserInfo();
        userInfo.setUserName(String.valueOf(headers.get("userName")));
        // String.valueOf turns a missing value into "null". That makes Long.valueOf throw
        // NumberFormatException for a missing userId or groupId, and makes a missing text field
        // the literal "null".
        userInfo.setUserId(Long.valueOf(String.valueOf(headers.get("userId"))));
        userInfo.setOrgCode(String.valueOf(headers.get("orgCode")));
        userInfo.setGroupId(Long.valueOf(String.valueOf(headers.get("groupId"))));
        userInfo.setGroupName(String.valueOf(headers.get("groupName")));

        return userInfo;
    }

}
