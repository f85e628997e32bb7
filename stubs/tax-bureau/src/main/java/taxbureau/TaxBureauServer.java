// Stand-in for the tax bureau's invoice verification service (an outside host, not served): its HTTP API, written from its caller 082_verify (TaxTools).
package taxbureau;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * POST /security/access-token?corp_id=&corp_secret=   -> {code:"1", result: token}
 * POST /verify/invoice/upload?access_token=  (four elements) -> {code:"1", result: taskId}
 * POST /verify/invoice/result?taskId=&access_token=  -> the task's verification result
 * POST /invoices  (an issued invoice or an array of them)  -> records them as issued
 * Tokens are given to the configured corps and last tokenSeconds. With a push queue set, each
 * result is also published to that RabbitMQ queue a second after the upload was answered, as the
 * bureau pushes results to its callers.
 */
public class TaxBureauServer {

    private final Map<String, String> corps;
    private final long tokenSeconds;
    private final InvoiceVerifier verifier = new InvoiceVerifier();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> tasks = new ConcurrentHashMap<>();
    private HttpServer server;
    private ConnectionFactory rabbit;
    private String pushQueue;
    private final ScheduledExecutorService pusher = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tax-bureau-push");
        thread.setDaemon(true);
        return thread;
    });

    public TaxBureauServer(Map<String, String> corps, long tokenSeconds) {
        this.corps = corps;
        this.tokenSeconds = tokenSeconds;
    }

    public InvoiceVerifier getVerifier() {
        return verifier;
    }

    public void pushTo(ConnectionFactory rabbit, String queue) {
        this.rabbit = rabbit;
        this.pushQueue = queue;
    }

    /** Starts on the port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/security/access-token", exchange -> reply(exchange, accessToken(query(exchange))));
        server.createContext("/verify/invoice/upload", exchange -> reply(exchange, upload(query(exchange), body(exchange))));
        server.createContext("/verify/invoice/result", exchange -> reply(exchange, result(query(exchange))));
        server.createContext("/invoices", exchange -> reply(exchange, issue(body(exchange))));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    JSONObject accessToken(Map<String, String> query) {
        String secret = corps.get(String.valueOf(query.get("corp_id")));
        if (secret == null || !secret.equals(query.get("corp_secret"))) {
            return answer("0", "corp_id或corp_secret错误", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + tokenSeconds * 1000);
        return answer("1", "成功", token);
    }

    JSONObject upload(Map<String, String> query, String body) {
        if (!validToken(query.get("access_token"))) {
            return answer("401", "access_token无效或已过期", null);
        }
        JSONObject request = JSON.parseObject(body);
        if (request == null || isBlank(request.getString("invoiceCode")) || isBlank(request.getString("invoiceNo"))
                || isBlank(request.getString("paperDrewDate"))
                || (isBlank(request.getString("amount")) && isBlank(request.getString("checkCode")))) {
            return answer("0", "查验要素不完整", null);
        }
        String taskId = UUID.randomUUID().toString().replace("-", "");
        JSONObject result = verifier.verify(request, taskId);
        tasks.put(taskId, result);
        push(result);
        return answer("1", "受理成功", taskId);
    }

    JSONObject result(Map<String, String> query) {
        if (!validToken(query.get("access_token"))) {
            return answer("401", "access_token无效或已过期", null);
        }
        JSONObject result = tasks.get(String.valueOf(query.get("taskId")));
        return result == null ? answer("0", "任务不存在", null) : result;
    }

    JSONObject issue(String body) {
        Object parsed = JSON.parse(body);
        JSONArray invoices = parsed instanceof JSONArray ? (JSONArray) parsed : new JSONArray();
        if (parsed instanceof JSONObject) {
            invoices.add(parsed);
        }
        for (int i = 0; i < invoices.size(); i++) {
            verifier.issue(invoices.getJSONObject(i));
        }
        return answer("1", "成功", invoices.size());
    }

    private boolean validToken(String token) {
        Long expiry = token == null ? null : tokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private void push(JSONObject result) {
        ConnectionFactory rabbit = this.rabbit;
        String queue = this.pushQueue;
        if (rabbit == null || queue == null) {
            return;
        }
        pusher.schedule(() -> {
            try (Connection connection = rabbit.newConnection(); Channel channel = connection.createChannel()) {
                channel.basicPublish("", queue, null, result.toJSONString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                System.err.println("tax-bureau: push to " + queue + " failed: " + e);
            }
        }, 1, TimeUnit.SECONDS);
    }

    private static JSONObject answer(String code, String message, Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("result", result);
        return answer;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Arguments key=value: port (18090), corps (id:secret,id:secret), tokenSeconds (1800),
     * invoices (a JSON file of issued invoices), rabbitHost and pushQueue (both to push results).
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            options.put(arg.substring(0, eq).replaceFirst("^--", ""), arg.substring(eq + 1));
        }
        Map<String, String> corps = new HashMap<>();
        for (String corp : options.getOrDefault("corps", "").split(",")) {
            if (corp.contains(":")) {
                corps.put(corp.substring(0, corp.indexOf(':')), corp.substring(corp.indexOf(':') + 1));
            }
        }
        TaxBureauServer bureau = new TaxBureauServer(corps, Long.parseLong(options.getOrDefault("tokenSeconds", "1800")));
        if (options.containsKey("invoices")) {
            bureau.issue(new String(Files.readAllBytes(Paths.get(options.get("invoices"))), StandardCharsets.UTF_8));
        }
        if (options.containsKey("pushQueue")) {
            ConnectionFactory rabbit = new ConnectionFactory();
            rabbit.setHost(options.getOrDefault("rabbitHost", "localhost"));
            bureau.pushTo(rabbit, options.get("pushQueue"));
        }
        int port = bureau.start(Integer.parseInt(options.getOrDefault("port", "18090")));
        System.out.println("tax-bureau listening on 127.0.0.1:" + port);
    }
}
