/*
 * Turns a gateway request's parameter map into the ActionExecutor that will answer it. First it
 * requires a non-empty service and biz_content, rejects any DTD declaration, and parses the XML
 * biz_content into a JSONObject. The check service gets an inline executor that returns the public
 * key. The message-notify service is routed on MsgType and, for events, on EventType. Any other
 * service throws MyException, and every unmatched message falls back to the default executor.
 */
package com.calnelor.phoenix.platform.common.alipayopen;

import com.calnelor.phoenix.platform.common.alipay.constants.AlipayServiceEventConstants;
import com.calnelor.phoenix.platform.common.alipay.constants.AlipayServiceNameConstants;
import com.calnelor.phoenix.platform.common.alipayopen.executor.InAlipayAsyncMsgSendExecutor;
import com.calnelor.phoenix.platform.common.alipayopen.executor.InAlipayDefaultExecutor;
import com.calnelor.phoenix.platform.common.alipayopen.executor.InAlipayEnterExecutor;
import com.calnelor.phoenix.platform.common.alipayopen.executor.InAlipayFollowExecutor;
import com.calnelor.phoenix.platform.common.alipayopen.executor.InAlipayUnFollowExecutor;
import com.calnelor.phoenix.platform.common.exception.MyException;

import java.util.Map;

import net.sf.json.JSONObject;
import net.sf.json.xml.XMLSerializer;

import org.apache.commons.lang3.StringUtils;

/**
 * 按服务名、消息类型和事件类型选出处理支付宝消息的执行器
 */
public class Dispatcher {

    public static ActionExecutor getExecutor(Map<String, String> params) throws MyException {
        String service = params.get("service");
        if (StringUtils.isEmpty(service)) {
            throw new MyException("无法取得服务名");
        }
        String bizContent = params.get("biz_content");
        if (StringUtils.isEmpty(bizContent)) {
            throw new MyException("无法取得业务内容信息");
        }
        // The DOCTYPE test is case-insensitive and runs before XMLSerializer parses anything, so
        // content carrying a DTD never reaches the parser.
        if (StringUtils.containsIgnoreCase(bizContent, "<!DOCTYPE")) {
            throw new MyException("业务内容不允许包含DTD声明");
        }
        // Parsing happens before the service is examined, so even a gateway check request must
        // carry biz_content that parses as XML.
        JSONObject bizContentJson = (JSONObject) new XMLSerializer().read(bizContent);

        // 验证网关：应答开发者公钥
        if (AlipayServiceNameConstants.ALIPAY_CHECK_SERVICE.equals(service)) {
            // The lambda means ActionExecutor has a single no-argument method returning a String.
            // The reply wraps AlipayOpenConfig.PUBLIC_KEY in success and biz_content tags.
            return () -> "<success>true</success><biz_content>" + AlipayOpenConfig.PUBLIC_KEY + "</biz_content>";
        }
        if (!AlipayServiceNameConstants.ALIPAY_PUBLIC_MESSAGE_NOTIFY.equals(service)) {
            throw new MyException("无法处理的服务名：" + service);
        }

        // optString does not throw on a missing key. A message without MsgType matches neither
        // branch and reaches the default executor.
        String msgType = bizContentJson.optString("MsgType");
        if ("text".equals(msgType)) {
            return new InAlipayAsyncMsgSendExecutor(bizContentJson);
        }
        // An event whose EventType is not follow, unfollow or enter falls out of this block to the
        // default executor.
        if ("event".equals(msgType)) {
            String eventType = bizContentJson.optString("EventType");
            if (AlipayServiceEventConstants.FOLLOW_EVENT.equals(eventType)) {
                return new InAlipayFollowExecutor(bizContentJson);
            }
            if (AlipayServiceEventConstants.UNFOLLOW_EVENT.equals(eventType)) {
                return new InAlipayUnFollowExecutor(bizContentJson);
            }
            if (AlipayServiceEventConstants.ENTER_EVENT.equals(eventType)) {
                return new InAlipayEnterExecutor(bizContentJson);
            }
        }
        // This catches every MsgType other than text and every unmatched event.
        return new InAlipayDefaultExecutor(bizContentJson);
    }
}
