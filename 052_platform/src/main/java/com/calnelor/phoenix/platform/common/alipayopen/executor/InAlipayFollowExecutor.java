/*
 * Replies to an event with the basic acknowledgement for the FromUserId in bizContent. The JSON
 * constructor calls execute at once and discards the result, so any failure reading FromUserId
 * surfaces during construction. The reply a caller actually sends comes from a later execute call.
 */
package com.calnelor.phoenix.platform.common.alipayopen.executor;

import com.calnelor.phoenix.platform.common.alipayopen.ActionExecutor;
import com.calnelor.phoenix.platform.common.alipayopen.util.AlipayMsgBuildUtil;
import com.calnelor.phoenix.platform.service.alipayopen.Tibtc01Service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class InAlipayFollowExecutor implements ActionExecutor {

    private static final Logger log = LoggerFactory.getLogger(InAlipayFollowExecutor.class);

    /**
     * Field injection only applies when a Spring container creates or autowires this instance. An
     * instance made with new keeps this field null.
     */
    @Autowired
    private Tibtc01Service tibtc01Service;

    private static ExecutorService executors = Executors.newSingleThreadExecutor();

    private JSONObject bizContent;

    public InAlipayFollowExecutor(JSONObject bizContent) {
        this.bizContent = bizContent;
        // The returned acknowledgement is discarded, so this call only exercises the read of
        // FromUserId and message building.
        this.execute();
    }

    public InAlipayFollowExecutor() {
    }

    @Override
    public String execute() {
        String fromUserId = bizContent.getString("FromUserId");
        return AlipayMsgBuildUtil.buildBaseAckMsg(fromUserId);
    }

}
