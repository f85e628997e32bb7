/*
 * Replies with the basic acknowledgement addressed to the FromUserId in bizContent; like the
 * default handler, it does no further work.
 */
package com.calnelor.phoenix.platform.common.alipayopen.executor;

import com.calnelor.phoenix.platform.common.alipayopen.ActionExecutor;
import com.calnelor.phoenix.platform.common.alipayopen.util.AlipayMsgBuildUtil;

import net.sf.json.JSONObject;

public class InAlipayUnFollowExecutor implements ActionExecutor {

    private JSONObject bizContent;

    public InAlipayUnFollowExecutor(JSONObject bizContent) {
        this.bizContent = bizContent;
    }

    public InAlipayUnFollowExecutor() {
    }

    @Override
    public String execute() {
        // Requires the JSON constructor, since the value comes from its bizContent.
        final String fromUserId = bizContent.getString("FromUserId");
        return AlipayMsgBuildUtil.buildBaseAckMsg(fromUserId);
    }
}
