/*
 * Builds the Elasticsearch clients from the es7.host, es7.port, es7.scheme, es7.user and es7.pwd
 * properties. Three beans share the same HttpHost: a RestClientBuilder that always registers
 * credentials, a RestClient built without credentials, and a RestHighLevelClient. The high-level
 * client adds credentials only when both user and password are non-empty.
 */
package com.calnelor.phoenix.esutils.config;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestClientBuilder;
import org.elasticsearch.client.RestHighLevelClient;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.StringUtils;

@Configuration
public class ElasticConfig {

    @Value("${es7.host}")
    public String host;

    @Value("${es7.port}")
    public int port;

    @Value("${es7.scheme}")
    public String scheme;

    @Value("${es7.user}")
    public String esUser;

    @Value("${es7.pwd}")
    public String esPwd;

    @Bean
    public RestClientBuilder restClientBuilder() {
        // AuthScope.ANY makes these credentials answer an authentication challenge from any host
        // or realm.
        final CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        //es密码配置，需要账号密码才能访问
        credentialsProvider.setCredentials(AuthScope.ANY,
                new UsernamePasswordCredentials(esUser, esPwd));
        // Returned unbuilt. The callback attaches the credentials provider to the underlying
        // Apache async HTTP client when the builder is eventually built.
        RestClientBuilder builder = RestClient.builder(makeHttpHost())
                .setHttpClientConfigCallback(httpClientBuilder ->
                        httpClientBuilder.setDefaultCredentialsProvider(credentialsProvider));
        return builder;
    }


    /**
     * 初始化。
     */
    @Bean
    public RestClient elasticsearchRestClient() {
        // Built without any credentials provider, whatever esUser and esPwd contain.
        return RestClient.builder(
                new HttpHost(host, port, scheme)).build();
    }


    private HttpHost makeHttpHost() {
        return new HttpHost(host, port, scheme);
    }

    /**
     * 根据是否配置账号密码创建客户端
     */
    @Bean
    public RestHighLevelClient restHighLevelClient() {

        // StringUtils.isEmpty is true for both null and "". If either value is missing, the client
        // connects without authentication.
        if (StringUtils.isEmpty(esUser) || StringUtils.isEmpty(esPwd)) {
            //密码为空的时候就直接创建
            return new RestHighLevelClient(
                    RestClient.builder(new HttpHost(host, port, scheme)));
        }

        final CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        //es密码配置，需要账号密码才能访问
        credentialsProvider.setCredentials(AuthScope.ANY,
                new UsernamePasswordCredentials(esUser, esPwd));
        // The same builder setup as restClientBuilder, repeated here so this bean does not depend
        // on that one.
        RestClientBuilder builder = RestClient.builder(makeHttpHost())
                .setHttpClientConfigCallback(httpClientBuilder ->
                        httpClientBuilder.setDefaultCredentialsProvider(credentialsProvider));

        return new RestHighLevelClient(builder);
    }

}
