/*
 * Builds Springfox Swagger 2 documentation in two groups for runs without the prod profile. The
 * api-v1 group filters paths by the regexes below and is tied to an x-access-token header key. The
 * other group takes @RestController handlers whose paths do not match /api-v1/. The private
 * helpers build the key scheme and the security context that applies it.
 */
package com.calnelor.phoenix.config.web.config;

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

/**
 * If a profile named prod is active, neither docket nor the Swagger setup is created.
 */
@Profile("!prod")
@Configuration
@EnableSwagger2
public class ConfigFoxConfiguration {
    @Bean
    public Docket imscApiV1Docket() {
        // Both path predicates go to the selector: the first matches any path, the second only
        // paths under /api/v1/config/.
        return new Docket(DocumentationType.SWAGGER_2)
                .securitySchemes(apiKeys())
                .securityContexts(Lists.newArrayList(securityContext()))
                .select()
                .paths(PathSelectors.regex(".*"))
                .paths(PathSelectors.regex("/api/v1/config/.*"))
                .build()
                .groupName("api-v1");
    }

    @Bean
    public Docket imscRestDocket() {
        // Handlers are chosen by the class-level @RestController annotation, and the lambda
        // negates the regex so that matching paths are dropped.
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(input -> !PathSelectors.regex("/api-v1/.*").apply(input))
                .build()
                .groupName("other");
    }


    private List<ApiKey> apiKeys() {
        // Declares an API key that is sent in the request header x-access-token.
        return Lists.newArrayList(new ApiKey("x-access-token", "x-access-token", "header"));
    }

    private SecurityContext securityContext() {
        return SecurityContext.builder()
                .securityReferences(defaultAuth())
                .forPaths(path -> !PathSelectors.regex("/security/.*").apply(path))
                .build();
    }

    private List<SecurityReference> defaultAuth() {
        // One global scope is wrapped in a one-element array, and the reference name must equal
        // the ApiKey name above for the two to be linked.
        AuthorizationScope authorizationScope = new AuthorizationScope("global", "accessEverything");
        AuthorizationScope[] authorizationScopes = new AuthorizationScope[1];
        authorizationScopes[0] = authorizationScope;
        return Lists.newArrayList(new SecurityReference("x-access-token", authorizationScopes));
    }
}
