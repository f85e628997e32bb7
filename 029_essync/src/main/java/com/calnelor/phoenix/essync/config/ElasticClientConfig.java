/*
 * Builds the single TransportClient bean from two properties, which default to cluster
 * elasticsearch on localhost:9300.
 */
package com.calnelor.phoenix.essync.config;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.common.transport.TransportAddress;
import org.elasticsearch.transport.client.PreBuiltTransportClient;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 同步服务写入和查询ES用的 Client：transport 客户端，集群名和节点（host:port，逗号分隔）取自
 * spring.data.elasticsearch.cluster-name / cluster-nodes，即 Spring Boot 2.2 及以前建这个客户端用的配置。
 */
@Configuration
public class ElasticClientConfig {

    @Value("${spring.data.elasticsearch.cluster-name:elasticsearch}")
    private String clusterName;

    @Value("${spring.data.elasticsearch.cluster-nodes:localhost:9300}")
    private String clusterNodes;

    /**
     * The close destroy method lets Spring release the client's connections and threads when the
     * context shuts down.
     */
    @Bean(destroyMethod = "close")
    public TransportClient elasticsearchClient() throws UnknownHostException {
        // cluster.name has to match the target cluster's name, because the transport client checks
        // it when it connects.
        TransportClient client = new PreBuiltTransportClient(Settings.builder().put("cluster.name", clusterName).build());
        // Each comma-separated entry is trimmed and split on ':', so "a:9300, b:9301" adds two
        // addresses. An entry with no port throws ArrayIndexOutOfBoundsException and a non-numeric
        // port throws NumberFormatException, and either one fails startup.
        for (String node : clusterNodes.split(",")) {
            String[] hostPort = node.trim().split(":");
            // getByName resolves the host during bean creation, so an unknown host throws
            // UnknownHostException and no client bean is created.
            client.addTransportAddress(new TransportAddress(InetAddress.getByName(hostPort[0]), Integer.parseInt(hostPort[1])));
        }
        return client;
    }
}
