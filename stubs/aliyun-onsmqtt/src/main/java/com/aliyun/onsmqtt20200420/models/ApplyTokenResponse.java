// Stand-in for Aliyun's onsmqtt20200420 SDK (not served): ApplyTokenResponse model, written from its callers.
package com.aliyun.onsmqtt20200420.models;

import com.aliyun.tea.NameInMap;
import com.aliyun.tea.TeaModel;

/**
 * Lacks the SDK model's static build(Map) factory.
 */
public class ApplyTokenResponse extends TeaModel {

    @NameInMap("headers")
    public java.util.Map<String, String> headers;

    @NameInMap("body")
    public ApplyTokenResponseBody body;

    public ApplyTokenResponse setHeaders(java.util.Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public java.util.Map<String, String> getHeaders() {
        return this.headers;
    }

    public ApplyTokenResponse setBody(ApplyTokenResponseBody body) {
        this.body = body;
        return this;
    }

    public ApplyTokenResponseBody getBody() {
        return this.body;
    }
}
