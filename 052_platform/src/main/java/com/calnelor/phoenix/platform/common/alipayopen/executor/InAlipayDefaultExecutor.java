/*
 * Replies only with the basic acknowledgement addressed to the FromUserId in the event's
 * bizContent, and does no other work.
 */
package com.calnelor.phoenix.platform.common.alipayopen.executor;

import com.calnelor.phoenix.platform.common.alipayopen.ActionExecutor;
import com.calnelor.phoenix.platform.common.alipayopen.util.AlipayMsgBuildUtil;
import com.calnelor.phoenix.platform.common.exception.MyException;

import net.sf.json.JSONObject;

public class InAlipayDefaultExecutor implements ActionExecutor {

    private JSONObject bizContent;

    public InAlipayDefaultExecutor(JSONObject bizContent) {
        this.bizContent = bizContent;
    }

    public InAlipayDefaultExecutor() {
    }

    @Override
    public String execute() throws MyException {
        // FromUserId is read from the JSON passed to the constructor, so that constructor must be
        // the one used.
        final String fromUserId = bizContent.getString("FromUserId");
        return AlipayMsgBuildUtil.buildBaseAckMsg(fromUserId);
    }
}
