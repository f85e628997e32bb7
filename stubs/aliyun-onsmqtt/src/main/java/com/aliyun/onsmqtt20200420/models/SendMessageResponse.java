// Stand-in for Aliyun's onsmqtt20200420 SDK (not served): SendMessageResponse model, written from its callers.
package com.aliyun.onsmqtt20200420.models;

import com.aliyun.tea.NameInMap;
import com.aliyun.tea.TeaModel;

/**
 * Lacks the SDK model's static build(Map) factory.
 */
public class SendMessageResponse extends TeaModel {

    @NameInMap("headers")
    public java.util.Map<String, String> headers;

    @NameInMap("body")
    public SendMessageResponseBody body;

    public SendMessageResponse setHeaders(java.util.Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public java.util.Map<String, String> getHeaders() {
        return this.headers;
    }

    public SendMessageResponse setBody(SendMessageResponseBody body) {
        this.body = body;
        return this;
    }

    public SendMessageResponseBody getBody() {
        return this.body;
    }
}
