/*
 * Runs an Elasticsearch node inside the test JVM on loopback, reachable over HTTP on the given
 * port, for tests that need a real search host. startIn sets a Netty system property, creates the
 * home directory, builds the node from fixed single-node settings and starts it. call then talks
 * to the node's REST API with the JDK HTTP client, using the HTTP port kept from construction.
 */
package com.calnelor.phoenix.bill;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.join.ParentJoinPlugin;
import org.elasticsearch.node.InternalSettingsPreparer;
import org.elasticsearch.node.Node;
import org.elasticsearch.transport.Netty4Plugin;

/**
 * An Elasticsearch 7 node inside the test JVM (the served elasticsearch artifacts), answering HTTP on
 * the given port (and transport on another): the search host the bill lists read.
 */
class SearchNode extends Node {

    private final HttpClient http = HttpClient.newHttpClient();

    private final int port;

    /**
     * Prepares the node's environment from the settings below, with no extra properties, no config
     * path and a fixed node name, and loads the Netty transport and parent-join plugins.
     */
    SearchNode(Path home, int port, int transportPort) {
        // single-node discovery lets the node elect itself without looking for other nodes; the
        // netty4 http and transport types need the Netty4Plugin listed below.
        super(InternalSettingsPreparer.prepareEnvironment(Settings.builder()
                        .put("path.home", home.toString())
                        .put("cluster.name", "elasticsearch")
                        .put("node.name", "bill-test")
                        .put("network.host", "127.0.0.1")
                        .put("http.port", port)
                        .put("transport.port", transportPort)
                        .put("discovery.type", "single-node")
                        .put("http.type", "netty4")
                        .put("transport.type", "netty4")
                        .build(), Collections.emptyMap(), null, () -> "bill-test"),
                List.of(Netty4Plugin.class, ParentJoinPlugin.class), false);
        this.port = port;
    }

    static SearchNode startIn(Path home, int port, int transportPort) throws Exception {
        // Set before the node is built, so the node does not set Netty's available-processor
        // count, which Netty allows to be set only once per JVM.
        System.setProperty("es.set.netty.runtime.available.processors", "false");
        // Creates the home directory and any missing parents before the node's environment points
        // at it.
        Files.createDirectories(home);
        SearchNode node = new SearchNode(home, port, transportPort);
        node.start();
        return node;
    }

    /**
     * Sends one request to the node's HTTP API and returns the body; fails on an error status.
     */
    String call(String method, String path, String json) throws IOException, InterruptedException {
        // path is appended as it is, so it must start with / and carry any query string itself.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path))
                .header("Content-Type", "application/json");
        // A null json sends no body, as for a GET or DELETE; the JSON content type header is set
        // either way.
        request.method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        // Any status from 300 up, redirects included, counts as a failure, and the response body
        // goes into the message.
        if (response.statusCode() >= 300) {
            throw new IllegalStateException(method + " " + path + ": " + response.statusCode() + " " + response.body());
        }
        return response.body();
    }
}
