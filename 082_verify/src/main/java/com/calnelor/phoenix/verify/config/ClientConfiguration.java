package com.calnelor.phoenix.verify.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * The service's clients: the Feign clients of its peers (OrgClient, CompanyClient,
 * MessageClient) and the RestTemplate TaxTools calls the tax bureau with.
 */
@Configuration
@EnableFeignClients(basePackages = "com.calnelor.phoenix.verify.client")
public class ClientConfiguration {

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
