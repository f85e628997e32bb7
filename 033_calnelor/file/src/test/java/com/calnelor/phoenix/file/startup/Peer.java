/*
 * Stands in for an HTTP service during a test: it binds a free loopback port, records each request
 * as a Call and replies with the JSON registered for the request's path, or with {} and status 404
 * when none is. The handler runs on the server's threads while the test thread sets answers and
 * reads calls, so both are held in concurrent collections. A test calls start, passes port into
 * the program's configuration, sets answers, calls reset between cases and calls close at the end.
 */
package com.calnelor.phoenix.file.startup;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A service the program calls, on a port of this machine: it keeps each request it gets and answers
 * a path with the JSON set for it, else 404.
 */
final class Peer implements AutoCloseable {

    static final class Call {
        final String method;
        final String path;
        final String body;
        /** The user passed on in the x-phoenix-userinfo header (its JSON), or null. */
        final String user;

        Call(String method, String path, String body, String user) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.user = user;
        }
    }

    private final HttpServer server;
    /**
     * Keyed by the URI path alone, so a query string does not change which answer matches.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    private Peer(HttpServer server) {
        this.server = server;
    }

    static Peer start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            Peer peer = new Peer(server);
            server.createContext("/", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String path = exchange.getRequestURI().getPath();
                String user = exchange.getRequestHeaders().getFirst("x-phoenix-userinfo");
                // The header value is Base64 of UTF-8 JSON and is decoded before it is stored. The
                // call is recorded before the answer is looked up, so requests that get 404 are
                // counted too.
                peer.calls.add(new Call(exchange.getRequestMethod(), path, body,
                        user == null ? null : new String(Base64.getDecoder().decode(user), StandardCharsets.UTF_8)));
                String answer = peer.answers.get(path);
                byte[] bytes = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
                // The length is the byte count, not the character count, since non-ASCII text
                // takes several UTF-8 bytes.
                exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
            return peer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    int port() {
        return server.getAddress().getPort();
    }

    void answer(String path, String json) {
        answers.put(path, json);
    }

    List<Call> calls() {
        return calls;
    }

    void reset() {
        answers.clear();
        calls.clear();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
