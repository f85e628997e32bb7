/*
 * Builds two Swagger documentation groups in every profile except prod: "api-v1" for handlers
 * under /api/v1, with header token security, and "other" for REST controllers outside that prefix.
 * Both use the same /api/v1/.* regex, so a path falls into one group only. The private helpers
 * below are called only while building the api-v1 docket.
 */
package com.calnelor.purchaser.app.config;

import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiKey;
import springfox.documentation.service.AuthorizationScope;
import springfox.documentation.service.SecurityReference;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.contexts.SecurityContext;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Profile("!prod")
@Configuration
@EnableSwagger2
public class PurchaserFoxConfiguration {

    private static final String API_PREFIX = "/api/v1";

    @Bean
    public Docket imscApiV1Docket() {
        // Has no apis filter, so any handler whose path matches /api/v1/ is listed, e.g.
        // /api/v1/orders, but not /api/v2/orders.
        return new Docket(DocumentationType.SWAGGER_2)
                .securitySchemes(apiKeys())
                .securityContexts(Lists.newArrayList(securityContext()))
                .select()
                .paths(PathSelectors.regex(".*"))
                .paths(PathSelectors.regex(API_PREFIX + "/.*"))
                .build()
                .groupName("api-v1");
    }

    @Bean
    public Docket imscRestDocket() {
        // The negated prefix regex makes this group the complement of api-v1, limited to
        // RestController classes.
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(path -> !PathSelectors.regex(API_PREFIX + "/.*").apply(path))
                .build()
                .groupName("other");
    }

    /**
     * Declares two header keys, but only X-Access-Token is referenced by defaultAuth.
     */
    private List<ApiKey> apiKeys() {
        return Lists.newArrayList(
                new ApiKey("X-Access-Token", "X-Access-Token", "header"),
                new ApiKey("X-Operation-Token", "X-Operation-Token", "header")
        );
    }

    /**
     * Every path except /security/... is marked as needing the access token.
     */
    private SecurityContext securityContext() {
        return SecurityContext.builder()
                .securityReferences(defaultAuth())
                .forPaths(path -> !PathSelectors.regex("/security/.*").apply(path))
                .build();
    }

    private List<SecurityReference> defaultAuth() {
        // One "global" scope is attached to the X-Access-Token reference.
        AuthorizationScope authorizationScope = new AuthorizationScope("global", "accessEverything");
        return Lists.newArrayList(
                new SecurityReference("X-Access-Token", new AuthorizationScope[] {authorizationScope})
        );
    }
}
