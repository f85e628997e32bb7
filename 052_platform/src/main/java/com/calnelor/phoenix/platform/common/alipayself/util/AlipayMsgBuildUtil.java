/*
 * Builds the XML ack for the self-owned account. The layout is the same as the open-platform
 * builder, but it uses AlipaySelfConfig.APP_ID.
 */
package com.calnelor.phoenix.platform.common.alipayself.util;

import com.calnelor.phoenix.platform.common.alipayself.AlipaySelfConfig;

/**
 * 自用生活号消息报文构造
 */
public class AlipayMsgBuildUtil {

    /**
     * 同步应答消息（ack），发给消息的发送者
     */
    public static String buildBaseAckMsg(String fromUserId) {
        StringBuilder sb = new StringBuilder();
        sb.append("<XML>");
        sb.append("<ToUserId><![CDATA[").append(fromUserId).append("]]></ToUserId>");
        // The only difference from the open-platform ack is the AppId, taken here from
        // AlipaySelfConfig.
        sb.append("<AppId><![CDATA[").append(AlipaySelfConfig.APP_ID).append("]]></AppId>");
        sb.append("<CreateTime>").append(System.currentTimeMillis()).append("</CreateTime>");
        sb.append("<MsgType><![CDATA[ack]]></MsgType>");
        sb.append("</XML>");
        return sb.toString();
    }
}
