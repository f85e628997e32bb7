// Stand-in for the cloud recognition engine (an outside host, not served): its HTTP API, written from its caller 056_recog (TokenUtil, CloudDiscernClient, RecResultController, BillController).
package clouddiscern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * POST /api/token                     -> {code:0, result: token}
 * POST /api/discern/image, /api/discern/pdf  (header token; body: file, fileSuffix, reserved,
 *      callbackUrl, ...) -> {code:1, result:{taskId}}, or code -1 for a bad token or request
 * GET  /api/task?taskId=              -> the task's result
 * A task fetches the file from its address (http(s) or file:), reads it (InvoiceReader) and, after
 * callbackDelayMillis, posts the result to the task's callbackUrl: reserved, taskId, discernType,
 * discernStatus (1 read, 0 the file could not be fetched or read), documentType and discernResult
 * (the fields as JSON text).
 */
public class CloudDiscernServer {

    private final long callbackDelayMillis;
    private final InvoiceReader reader = new InvoiceReader();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> tasks = new ConcurrentHashMap<>();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "cloud-discern-task");
        thread.setDaemon(true);
        return thread;
    });
    private HttpServer server;

    public CloudDiscernServer(long callbackDelayMillis) {
        this.callbackDelayMillis = callbackDelayMillis;
    }

    /** Starts on the port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/token", exchange -> reply(exchange, token()));
        server.createContext("/api/discern/", exchange -> reply(exchange,
                discern(exchange.getRequestHeaders().getFirst("token"), body(exchange))));
        server.createContext("/api/task", exchange -> reply(exchange, task(exchange.getRequestURI().getRawQuery())));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    JSONObject token() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return answer(0, "成功", token);
    }

    JSONObject discern(String token, String body) {
        if (token == null || !tokens.contains(token)) {
            return answer(-1, "token无效", null);
        }
        JSONObject request = JSON.parseObject(body);
        if (request == null || isBlank(request.getString("file")) || isBlank(request.getString("reserved"))
                || isBlank(request.getString("callbackUrl"))) {
            return answer(-1, "file、reserved、callbackUrl不能为空", null);
        }
        String taskId = UUID.randomUUID().toString().replace("-", "");
        worker.schedule(() -> run(taskId, request), callbackDelayMillis, TimeUnit.MILLISECONDS);
        JSONObject result = new JSONObject();
        result.put("taskId", taskId);
        return answer(1, "任务创建成功", result);
    }

    JSONObject task(String query) {
        String taskId = query == null ? null : query.replaceFirst("^taskId=", "");
        JSONObject result = taskId == null ? null : tasks.get(taskId);
        return result == null ? answer(-1, "任务不存在或未完成", null) : answer(1, "成功", result);
    }

    private void run(String taskId, JSONObject request) {
        JSONObject result = new JSONObject();
        result.put("reserved", request.getString("reserved"));
        result.put("taskId", taskId);
        result.put("discernType", 1);
        result.put("discernResultType", 1);
        try (InputStream in = new URL(request.getString("file")).openStream()) {
            InvoiceReader.Result read = reader.read(in.readAllBytes());
            result.put("discernStatus", 1);
            result.put("documentType", read.documentType);
            read.fields.put("documentType", read.documentType);
            result.put("discernResult", read.fields.toJSONString());
        } catch (Exception e) {
            result.put("discernStatus", 0);
            result.put("documentType", InvoiceReader.ATTACHMENT);
            result.put("discernResult", "{\"message\":" + JSON.toJSONString(String.valueOf(e.getMessage())) + "}");
        }
        tasks.put(taskId, result);
        post(request.getString("callbackUrl"), result);
    }

    private static void post(String callbackUrl, JSONObject result) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(callbackUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(result.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            connection.getInputStream().readAllBytes();
            connection.disconnect();
        } catch (IOException e) {
            System.err.println("cloud-discern: callback to " + callbackUrl + " failed: " + e);
        }
    }

    private static JSONObject answer(int code, String message, Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("result", result);
        return answer;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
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
     * Arguments key=value: port (18091), callbackDelayMillis (500).
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            options.put(arg.substring(0, eq).replaceFirst("^--", ""), arg.substring(eq + 1));
        }
        CloudDiscernServer engine = new CloudDiscernServer(Long.parseLong(options.getOrDefault("callbackDelayMillis", "500")));
        int port = engine.start(Integer.parseInt(options.getOrDefault("port", "18091")));
        System.out.println("cloud-discern listening on 127.0.0.1:" + port);
    }
}
