/*
 * Prints a welcome line to standard output, then returns the basic acknowledgement built for the
 * FromUserId held in bizContent.
 */
package com.calnelor.phoenix.platform.common.alipayopen.executor;

import com.calnelor.phoenix.platform.common.alipayopen.ActionExecutor;
import com.calnelor.phoenix.platform.common.alipayopen.util.AlipayMsgBuildUtil;
import com.calnelor.phoenix.platform.common.exception.MyException;

import net.sf.json.JSONObject;

public class InAlipayEnterExecutor implements ActionExecutor {

    private JSONObject bizContent;

    public InAlipayEnterExecutor(JSONObject bizContent) {
        this.bizContent = bizContent;
    }

    public InAlipayEnterExecutor() {
    }

    @Override
    public String execute() throws MyException {
        System.out.println("欢迎光临！");
        return setResponse();
    }

    /**
     * Only builds and returns the acknowledgement string and stores nothing. It relies on
     * bizContent having been set through the JSON constructor.
     */
    private String setResponse() throws MyException {
        final String fromUserId = bizContent.getString("FromUserId");
        return AlipayMsgBuildUtil.buildBaseAckMsg(fromUserId);
    }
}
