/*
 * Starts one Elasticsearch node and a stub HTTP server once per JVM, in a static block that runs
 * before any Spring context exists. This lets the dynamic properties point the service at both of
 * them. Subclasses share the node, the recorded request bodies and the stub's port. A shutdown
 * hook stops both and deletes the node's data.
 */
package com.calnelor.phoenix.essync;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner;
import org.elasticsearch.transport.TransportService;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The service as it runs, from its own application.yml (MariaDB phoenix_essync and RabbitMQ on localhost), against
 * an in-process Elasticsearch 7.6.2 node reached through its transport port, and a small HTTP server standing for
 * the data-distribute service (it records each body and answers 500 to the bodies holding "fail").
 */
@SpringBootTest(classes = EsSyncServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.NONE)
abstract class EsSyncTestBase {

    /**
     * Static, so every test class, and every context Spring caches, uses this one node.
     */
    static final ElasticsearchClusterRunner ES = new ElasticsearchClusterRunner();

    /**
     * Thread-safe because the HTTP server's handler thread adds bodies while tests read them.
     */
    static final List<String> DISTRIBUTED = new CopyOnWriteArrayList<>();

    /**
     * Set once the stub is bound; the property supplier reads it later, when the context starts.
     */
    static final AtomicInteger DISTRIBUTE_PORT = new AtomicInteger();

    static {
        try {
            // A temporary base path keeps the node's data out of the project and lets clean delete
            // it.
            ES.build(ElasticsearchClusterRunner.newConfigs().numOfNode(1).clusterName("essync-test")
                    .basePath(Files.createTempDirectory("essync-es").toString()).disableESLogger());
            // Waits for yellow health, so indexing works before the first test runs.
            ES.ensureYellow();
            // Port 0 lets the operating system choose a free port, which is read back once the
            // server starts.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/event", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                DISTRIBUTED.add(body);
                byte[] answer = "{\"code\":1,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // A body containing "fail" gets 500 and any other body gets 200, with the same
                // JSON answer either way. Tests put fail in eventType to choose the failing path.
                exchange.sendResponseHeaders(body.contains("fail") ? 500 : 200, answer.length);
                exchange.getResponseBody().write(answer);
                // Closing the exchange completes the response.
                exchange.close();
            });
            server.start();
            DISTRIBUTE_PORT.set(server.getAddress().getPort());
            // Runs at JVM exit, since the node and server outlive each test class.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                server.stop(0);
                try {
                    ES.close();
                } catch (IOException e) {
                    // the JVM is going away
                }
                ES.clean();
            }));
        } catch (IOException e) {
            // A failed start aborts class initialization, so every test in the subclasses errors.
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) {
        // The transport port is read from the running node because it is only fixed at startup;
        // the client config expects cluster-nodes as host:port.
        int transportPort = ES.node().injector().getInstance(TransportService.class)
                .boundAddress().publishAddress().getPort();
        // Must equal the cluster name given to the runner, because the client checks it.
        registry.add("spring.data.elasticsearch.cluster-name", () -> "essync-test");
        registry.add("spring.data.elasticsearch.cluster-nodes", () -> "127.0.0.1:" + transportPort);
        // Points the ribbon client for the distribute service at the stub.
        registry.add("phoenix-data-distribute.ribbon.listOfServers", () -> "127.0.0.1:" + DISTRIBUTE_PORT.get());
    }
}
