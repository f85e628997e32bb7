/*
 * Enables Swagger 2 documentation outside the prod profile, with two groups. "api-v1" matches
 * every path from every handler. "other" keeps handlers on @RestController classes whose paths
 * don't start with /api-v1/, so every endpoint listed in "other" also appears in "api-v1".
 */
package com.calnelor.phoenix.recog.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Springfox Swagger configuration.
 */
@Profile("!prod") //在生产环境下，关闭swagger
@Configuration
@EnableSwagger2
public class SpringFoxConfiguration {

    @Bean
    public Docket imscApiV1Docket() {
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .paths(PathSelectors.regex(".*"))
                .build()
                .groupName("api-v1");
    }

    @Bean
    public Docket imscRestDocket() {
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(input -> !PathSelectors.regex("/api-v1/.*").apply(input))
                .build()
                .groupName("other");
    }

}
