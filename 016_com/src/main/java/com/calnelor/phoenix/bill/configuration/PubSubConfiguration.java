/*
 * Creates the MBClient bean from the URL and token in PubSubProperties, which Spring injects into
 * this class before calling the bean method.
 */
package com.calnelor.phoenix.bill.configuration;

import com.calnelor.janus.message.sdk.MBClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PubSubConfiguration {

    @Autowired
    private PubSubProperties pubSubProperties;

    @Bean
    public MBClient initClient(){
        return MBClient.getInstance(pubSubProperties.getUrl(), pubSubProperties.getToken());
    }
}
