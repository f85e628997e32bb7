// Stand-in for the outside platforms of 052_platform (Alipay's open API gateway and DingTalk's oapi, outside hosts): one small HTTP server, written from its callers.
package platformgateways;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Alipay:   POST /gateway.do   (what the Alipay SDK sends: signed system and business parameters)
 *           POST /stub/alipay/app-auth-code?auth_app_id=&user_id=  -> {"app_auth_code": ...}, as a merchant
 *           authorising the third-party app on Alipay's page hands one to the app's callback.
 * DingTalk: GET /gettoken?appkey=&appsecret=, GET /user/getuserinfo?access_token=&code=
 *           POST /stub/dingtalk/auth-code?userid=  -> {"code": ...}, as the DingTalk client gives a signed-in user a
 *           free-login code.
 * Settings (a properties file, platform-gateways.properties on the class path by default): port,
 * alipay.gatewayPrivateKey (signs every answer), alipay.app.APP_ID=the app's public key (checks its requests),
 * dingtalk.app.APPKEY=APPSECRET.
 */
public class PlatformGatewaysServer {

    private final AlipayGateway alipay;
    private final DingTalkOapi dingTalk;
    private HttpServer server;

    public PlatformGatewaysServer(Properties settings) {
        Map<String, String> alipayApps = new HashMap<>();
        Map<String, String> dingTalkApps = new HashMap<>();
        for (String name : settings.stringPropertyNames()) {
            if (name.startsWith("alipay.app.")) {
                alipayApps.put(name.substring("alipay.app.".length()), settings.getProperty(name));
            } else if (name.startsWith("dingtalk.app.")) {
                dingTalkApps.put(name.substring("dingtalk.app.".length()), settings.getProperty(name));
            }
        }
        this.alipay = new AlipayGateway(settings.getProperty("alipay.gatewayPrivateKey"), alipayApps);
        this.dingTalk = new DingTalkOapi(dingTalkApps);
    }

    /** The settings in platform-gateways.properties on the class path. */
    public static Properties defaultSettings() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = PlatformGatewaysServer.class.getResourceAsStream("/platform-gateways.properties")) {
            settings.load(in);
        }
        return settings;
    }

    /** Starts on the port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gateway.do", exchange -> {
            Map<String, String> params = query(exchange, StandardCharsets.UTF_8);
            Charset charset = Charset.forName(params.getOrDefault("charset", "UTF-8"));
            params = query(exchange, charset);
            params.putAll(form(body(exchange), charset));
            reply(exchange, alipay.handle(params, "http://" + exchange.getRequestHeaders().getFirst("Host")), charset);
        });
        server.createContext("/stub/alipay/app-auth-code", exchange -> {
            Map<String, String> params = query(exchange, StandardCharsets.UTF_8);
            JSONObject answer = new JSONObject();
            answer.put("app_auth_code", alipay.issueAppAuthCode(params.get("auth_app_id"), params.get("user_id")));
            reply(exchange, answer.toJSONString(), StandardCharsets.UTF_8);
        });
        server.createContext("/gettoken", exchange ->
                reply(exchange, dingTalk.getToken(query(exchange, StandardCharsets.UTF_8)).toJSONString(), StandardCharsets.UTF_8));
        server.createContext("/user/getuserinfo", exchange ->
                reply(exchange, dingTalk.getUserInfo(query(exchange, StandardCharsets.UTF_8)).toJSONString(), StandardCharsets.UTF_8));
        server.createContext("/stub/dingtalk/auth-code", exchange -> {
            JSONObject answer = new JSONObject();
            answer.put("code", dingTalk.issueAuthCode(query(exchange, StandardCharsets.UTF_8).get("userid")));
            reply(exchange, answer.toJSONString(), StandardCharsets.UTF_8);
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static Map<String, String> query(HttpExchange exchange, Charset charset) {
        return form(exchange.getRequestURI().getRawQuery(), charset);
    }

    private static Map<String, String> form(String encoded, Charset charset) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, charset), URLDecoder.decode(value, charset));
        }
        return params;
    }

    private static String body(HttpExchange exchange) throws IOException {
        // Form bodies are ASCII (URL-encoded); they are decoded with the request's charset afterwards.
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
    }

    private static void reply(HttpExchange exchange, String answer, Charset charset) throws IOException {
        byte[] bytes = answer.getBytes(charset);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=" + charset.name());
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: [config=FILE.properties] [port=N]. */
    public static void main(String[] args) throws Exception {
        Properties settings = defaultSettings();
        String port = settings.getProperty("port", "18520");
        for (String arg : args) {
            if (arg.startsWith("config=")) {
                settings = new Properties();
                try (Reader reader = Files.newBufferedReader(Paths.get(arg.substring("config=".length())))) {
                    settings.load(reader);
                }
                port = settings.getProperty("port", port);
            } else if (arg.startsWith("port=")) {
                port = arg.substring("port=".length());
            }
        }
        int started = new PlatformGatewaysServer(settings).start(Integer.parseInt(port));
        System.out.println("platform gateways on 127.0.0.1:" + started);
    }
}
