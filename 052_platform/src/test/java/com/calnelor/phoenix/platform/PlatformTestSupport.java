/*
 * Sets up Spring Boot tests that drive the application through MockMvc and JdbcTemplate while its
 * Alipay and DingTalk calls go to a local gateway server started in this JVM. The static block
 * starts that server and keeps its port. gateways then points the Alipay gateway and DingTalk
 * token settings at it before the context is built. alipayPush signs with a key from the same
 * settings, and platformCode calls the server on the same port.
 */
package com.calnelor.phoenix.platform;

import com.alipay.api.internal.util.AlipaySignature;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import platformgateways.PlatformGatewaysServer;

/**
 * The program from its own application.yml against MariaDB (database phoenix_platform, user platform/platform), with
 * the Alipay gateway and DingTalk oapi stand-in (stubs/platform-gateways) started in process on a free port.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class PlatformTestSupport {

    static final Properties GATEWAY_SETTINGS;
    static final int GATEWAY_PORT;

    static {
        try {
            GATEWAY_SETTINGS = PlatformGatewaysServer.defaultSettings();
            // Runs once when the class loads, which is before Spring calls gateways, so the port
            // is fixed by then; the value start returns is the port every URL here uses.
            GATEWAY_PORT = new PlatformGatewaysServer(GATEWAY_SETTINGS).start(0);
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so failures are wrapped; the
            // class then fails to initialize and no subclass test can run.
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void gateways(DynamicPropertyRegistry registry) {
        String gateway = "http://127.0.0.1:" + GATEWAY_PORT;
        registry.add("issp.alipay-self.gateway", () -> gateway + "/gateway.do");
        registry.add("issp.alipay-self-sandbox.gateway", () -> gateway + "/gateway.do");
        registry.add("issp.alipay-open.gateway", () -> gateway + "/gateway.do");
        registry.add("issp.dingTalk-self.oapiToken", () -> gateway + "/gettoken");
    }

    @Autowired
    MockMvc mockMvc;

    @Autowired
    JdbcTemplate jdbcTemplate;

    /** A message Alipay pushes to a gateway of this service, signed with the gateway's key. */
    static MockHttpServletRequestBuilder alipayPush(String path, String service, String bizContent, String charset) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("charset", charset);
        params.put("sign_type", "RSA2");
        params.put("biz_content", bizContent);
        // The sign is computed from the map as it stands before sign is added, so a parameter put
        // in after this line would go unsigned; charset also sets the encoding used for signing.
        params.put("sign", AlipaySignature.rsaSign(AlipaySignature.getSignCheckContentV2(params),
                GATEWAY_SETTINGS.getProperty("alipay.gatewayPrivateKey"), charset, "RSA2"));
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(path);
        params.forEach(request::param);
        return request;
    }

    static String eventXml(String appId, String fromUserId, String eventType, String actionParam) {
        // FromAlipayUserId is the fixed digits followed by the absolute hash of fromUserId, so one
        // fromUserId always gives the same id: for "u1" the hash is 3676, giving 20883676. Values
        // go into CDATA unescaped, so none may contain ]]>.
        return "<XML><AppId><![CDATA[" + appId + "]]></AppId><FromUserId><![CDATA[" + fromUserId + "]]></FromUserId>"
                + "<FromAlipayUserId><![CDATA[2088" + Math.abs(fromUserId.hashCode()) + "]]></FromAlipayUserId>"
                + "<CreateTime>" + System.currentTimeMillis() + "</CreateTime><MsgType><![CDATA[event]]></MsgType>"
                + "<EventType><![CDATA[" + eventType + "]]></EventType><ActionParam><![CDATA[" + actionParam + "]]></ActionParam>"
                + "<AgreementId><![CDATA[]]></AgreementId><AccountNo><![CDATA[]]></AccountNo></XML>";
    }

    /** Asks the stand-in, as a user or merchant would on the platform itself, for a one-time code. */
    static String platformCode(String path) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + GATEWAY_PORT + path))
                        .POST(HttpRequest.BodyPublishers.noBody()).build(),
                HttpResponse.BodyHandlers.ofString());
        // The code is the first value of the returned JSON object, so the reply must hold it as
        // its only field; an empty object makes next() throw.
        return com.alibaba.fastjson.JSON.parseObject(response.body()).values().iterator().next().toString();
    }
}
