package com.calnelor.phoenix.bill.configuration;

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
 * The Client ElasticSearchConfig wraps in its template: a transport client whose cluster name and
 * nodes (host:port, comma separated) come from spring.data.elasticsearch.cluster-name /
 * cluster-nodes, the settings Spring Boot 2.2 and older built this client from.
 */
@Configuration
public class ElasticClientConfig {

    @Value("${spring.data.elasticsearch.cluster-name:elasticsearch}")
    private String clusterName;

    @Value("${spring.data.elasticsearch.cluster-nodes:localhost:9300}")
    private String clusterNodes;

    @Bean(destroyMethod = "close")
    public TransportClient elasticsearchClient() throws UnknownHostException {
        TransportClient client = new PreBuiltTransportClient(Settings.builder().put("cluster.name", clusterName).build());
        for (String node : clusterNodes.split(",")) {
            String[] hostPort = node.trim().split(":");
            client.addTransportAddress(new TransportAddress(InetAddress.getByName(hostPort[0]), Integer.parseInt(hostPort[1])));
        }
        return client;
    }
}
