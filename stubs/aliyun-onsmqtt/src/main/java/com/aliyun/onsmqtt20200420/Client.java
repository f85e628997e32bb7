// Stand-in for Aliyun's onsmqtt20200420 SDK (not served): the MQTT OpenAPI client, written from its callers.
package com.aliyun.onsmqtt20200420;

import com.aliyun.onsmqtt20200420.models.ApplyTokenRequest;
import com.aliyun.onsmqtt20200420.models.ApplyTokenResponse;
import com.aliyun.onsmqtt20200420.models.SendMessageRequest;
import com.aliyun.onsmqtt20200420.models.SendMessageResponse;
import com.aliyun.tea.TeaModel;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teaopenapi.models.OpenApiRequest;
import com.aliyun.teautil.models.RuntimeOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Each call is an RPC request of API version 2020-04-20, signed with the configured AccessKey and
 * sent to config.endpoint; the answer map ("body", "headers") is read into the response model.
 */
public class Client extends com.aliyun.teaopenapi.Client {

    private static final String VERSION = "2020-04-20";

    public Client(Config config) throws Exception {
        super(config);
        this._endpointRule = "regional";
    }

    public SendMessageResponse sendMessage(SendMessageRequest request) throws Exception {
        Map<String, String> query = new HashMap<>();
        put(query, "InstanceId", request.getInstanceId());
        put(query, "MqttTopic", request.getMqttTopic());
        put(query, "Payload", request.getPayload());
        return TeaModel.toModel(call("SendMessage", query), new SendMessageResponse());
    }

    public ApplyTokenResponse applyToken(ApplyTokenRequest request) throws Exception {
        Map<String, String> query = new HashMap<>();
        put(query, "Actions", request.getActions());
        put(query, "ExpireTime", request.getExpireTime() == null ? null : String.valueOf(request.getExpireTime()));
        put(query, "InstanceId", request.getInstanceId());
        put(query, "Resources", request.getResources());
        return TeaModel.toModel(call("ApplyToken", query), new ApplyTokenResponse());
    }

    private Map<String, ?> call(String action, Map<String, String> query) throws Exception {
        OpenApiRequest req = new OpenApiRequest().setQuery(query);
        return this.doRPCRequest(action, VERSION, "HTTPS", "POST", "AK", "json", req, new RuntimeOptions());
    }

    private static void put(Map<String, String> query, String name, String value) {
        if (value != null) {
            query.put(name, value);
        }
    }
}
