// Stand-in for the xxl-job admin (the scheduler that commands the programs' job executors; not run here):
// triggers one named handler on one executor, as the admin's "run once" does, and reports its result.
package xxljobadmin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.LogResult;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.rpc.remoting.invoker.XxlRpcInvokerFactory;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.impl.netty_http.client.NettyHttpClient;
import com.xxl.rpc.serialize.impl.HessianSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Arguments key=value: executor (the executor's address, e.g. http://127.0.0.1:19052, its xxl.job.executor.port),
 * handler (the job handler's name), param (its parameters, optional), accessToken (xxl.job.accessToken, if set),
 * port (default 18088: the program runs with xxl.job.admin.addresses=http://127.0.0.1:PORT/xxl-job-admin), timeout
 * (seconds to wait for the handler, default 300).
 * <p>
 * The trigger goes to the executor as the admin sends it (xxl-rpc, Hessian over HTTP, with the access token); while
 * the handler runs this program answers the executor's calls to the admin (api/registry, api/callback) on its port,
 * prints the job's log lines as the executor writes them, and ends with the result the executor calls back: exit
 * code 0 for success, 1 otherwise.
 */
public final class XxlJobAdmin {

    private static final ObjectMapper JSON = new ObjectMapper();

    private XxlJobAdmin() {
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                options.put(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        String executor = options.get("executor");
        String handler = options.get("handler");
        if (executor == null || handler == null) {
            System.err.println("usage: executor=http://HOST:PORT handler=NAME [param=TEXT] [accessToken=TOKEN] [port=18088] [timeout=300]");
            System.exit(2);
        }
        String accessToken = options.get("accessToken");
        long logId = System.currentTimeMillis();
        CompletableFuture<JsonNode> result = new CompletableFuture<>();
        HttpServer admin = HttpServer.create(new InetSocketAddress(Integer.parseInt(options.getOrDefault("port", "18088"))), 0);
        admin.createContext("/", exchange -> answerExecutor(exchange, accessToken, logId, result));
        admin.start();
        int exit = 1;
        try {
            ExecutorBiz executorBiz = executorBiz(executor, accessToken);
            TriggerParam trigger = new TriggerParam();
            trigger.setJobId(1);
            trigger.setExecutorHandler(handler);
            trigger.setExecutorParams(options.getOrDefault("param", ""));
            trigger.setExecutorBlockStrategy("SERIAL_EXECUTION");
            trigger.setExecutorTimeout(0);
            trigger.setLogId(logId);
            trigger.setLogDateTime(logId);
            trigger.setGlueType("BEAN");
            trigger.setGlueSource("");
            trigger.setGlueUpdatetime(logId);
            trigger.setBroadcastIndex(0);
            trigger.setBroadcastTotal(1);
            ReturnT<String> accepted = executorBiz.run(trigger);
            if (accepted.getCode() != ReturnT.SUCCESS_CODE) {
                System.out.println("trigger refused: " + accepted.getMsg());
            } else {
                exit = awaitResult(executorBiz, logId, result, Long.parseLong(options.getOrDefault("timeout", "300")));
            }
        } finally {
            admin.stop(0);
            XxlRpcInvokerFactory.getInstance().stop();
        }
        System.exit(exit);
    }

    private static ExecutorBiz executorBiz(String address, String accessToken) throws Exception {
        XxlRpcReferenceBean reference = new XxlRpcReferenceBean();
        reference.setClient(NettyHttpClient.class);
        reference.setSerializer(HessianSerializer.class);
        reference.setCallType(CallType.SYNC);
        reference.setLoadBalance(LoadBalance.ROUND);
        reference.setIface(ExecutorBiz.class);
        reference.setTimeout(3000);
        reference.setAddress(address);
        reference.setAccessToken(accessToken);
        return (ExecutorBiz) reference.getObject();
    }

    /** Prints the job's log as it grows until the executor calls back its result. */
    private static int awaitResult(ExecutorBiz executorBiz, long logId, CompletableFuture<JsonNode> result, long timeoutSeconds)
            throws Exception {
        long end = System.currentTimeMillis() + timeoutSeconds * 1000;
        int fromLine = 1;
        while (true) {
            boolean done = result.isDone();
            ReturnT<LogResult> log = executorBiz.log(logId, logId, fromLine);
            if (log.getContent() != null && log.getContent().getToLineNum() >= fromLine) {
                System.out.print(log.getContent().getLogContent());
                fromLine = log.getContent().getToLineNum() + 1;
            }
            if (done) {
                JsonNode outcome = result.get().path("executeResult");
                System.out.println("result: code=" + outcome.path("code").asInt() + " msg=" + outcome.path("msg").asText(""));
                return outcome.path("code").asInt() == ReturnT.SUCCESS_CODE ? 0 : 1;
            }
            if (System.currentTimeMillis() > end) {
                System.out.println("no result from the executor in " + timeoutSeconds + " s");
                return 1;
            }
            TimeUnit.MILLISECONDS.sleep(500);
        }
    }

    /** The admin's API the executor calls: registry beats and removal, and the callbacks of finished jobs. */
    private static void answerExecutor(HttpExchange exchange, String accessToken, long logId, CompletableFuture<JsonNode> result)
            throws IOException {
        String answer;
        String token = exchange.getRequestHeaders().getFirst("XXL-RPC-ACCESS-TOKEN");
        if (accessToken != null && !accessToken.isEmpty() && !accessToken.equals(token)) {
            answer = "{\"code\":500,\"msg\":\"The access token is wrong.\"}";
        } else {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/api/callback")) {
                for (JsonNode callback : JSON.readTree(exchange.getRequestBody())) {
                    if (callback.path("logId").asLong() == logId) {
                        result.complete(callback);
                    }
                }
            } else if (!path.endsWith("/api/registry") && !path.endsWith("/api/registryRemove")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            answer = "{\"code\":200}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
