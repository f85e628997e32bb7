/*
 * Turns a map of header values into a user context carrying session details, and stores such a
 * context in a holder only when the holder lacks one; the returned flag tells the caller whether
 * this call filled it.
 */
package com.calnelor.phoenix.contract.util;

import com.calnelor.phoenix.contract.enumerate.BusinessBillType;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.Map;
import java.util.Objects;

/**
* 上下文信息工具
*/

public class ContextUtils {


    /**
     * Every value is read through String.valueOf, so an absent userName or groupName is stored as
     * the text "null", while an absent or non-numeric userId makes Long.valueOf throw
     * NumberFormatException.
     */
    public static UserContext buildContextFromMap(Map<String, Object> headers) {
        UserContext userContext = new UserContext();
        UserSessionInfo userSessionInfo = new UserSessionInfo();
        userSessionInfo.setSysUserName(String.valueOf(headers.get("userName")));
        userSessionInfo.setSysUserId(Long.valueOf(String.valueOf(headers.get("userId"))));
        String groupId = "0";
        // An explicit groupId wins; otherwise AR bills take sellerGroupId and AP bills take
        // purcharserGroupId, each defaulting to 0 when absent, and any other bill type leaves the
        // group unset.
        if (Objects.nonNull(headers.get("groupId"))) {
            Long groupIdStr = Long.valueOf(String.valueOf(headers.get("groupId")));
            userSessionInfo.setGroupId(groupIdStr);
        } else {
            String businessBillType = String.valueOf(headers.get("businessBillType"));
            if (BusinessBillType.AR.value().equals(businessBillType)) {
                groupId = Objects.isNull(headers.get("sellerGroupId")) ? "0" : String.valueOf(headers.get("sellerGroupId"));
                userSessionInfo.setGroupId(Long.valueOf(groupId));
            } else if (BusinessBillType.AP.value().equals(businessBillType)) {
                groupId = Objects.isNull(headers.get("purcharserGroupId")) ? "0" : String.valueOf(headers.get("purcharserGroupId"));
                userSessionInfo.setGroupId(Long.valueOf(groupId));
            }
        }
        userSessionInfo.setGroupName(String.valueOf(headers.get("groupName")));
        userContext.setUserSessionInfo(userSessionInfo);
        return userContext;
    }

    /**
     * An existing context that already has session info is kept and clearContext is returned as
     * passed; an empty holder is filled and yields true.
     */
    public static boolean fillUserInfoHolder (ContextHolder<UserContext> userContextHolder, Map<String, Object> headers, boolean clearContext) {
        if (userContextHolder.get() == null || userContextHolder.get().getUserSessionInfo() == null) {
            UserContext userContext = buildContextFromMap(headers);
            userContextHolder.put(userContext);
            clearContext = true;
        }
        return clearContext;
    }

}
