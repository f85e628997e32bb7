// Stand-in for Aliyun's onsmqtt20200420 SDK (not served): SendMessageResponseBody model, written from its callers.
package com.aliyun.onsmqtt20200420.models;

import com.aliyun.tea.NameInMap;
import com.aliyun.tea.TeaModel;

/**
 * Lacks the SDK model's static build(Map) factory.
 */
public class SendMessageResponseBody extends TeaModel {

    @NameInMap("MsgId")
    public String msgId;

    @NameInMap("RequestId")
    public String requestId;

    public SendMessageResponseBody setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public SendMessageResponseBody setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public String getRequestId() {
        return this.requestId;
    }
}
