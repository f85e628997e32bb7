/*
 * Builds two Swagger 2 documentation groups. "api-v1" covers the /api/v1/logistics paths and
 * advertises an X-Access-Token header key. "other" lists RestController handlers whose path does
 * not match /api-v1/.*. apiKeys, securityContext and defaultAuth feed only the api-v1 docket, and
 * the token name must be identical in all three for the UI to link the key to the operations.
 */
package com.calnelor.phoenix.logistics.app.config;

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
 * When the prod profile is active, neither Docket nor the Swagger 2 support is registered.
 */
@Profile({"!prod"})
@Configuration
@EnableSwagger2
public class LogisticsAppSpringFoxConfiguration {

  @Bean
  public Docket imscApiV1Docket() {
    // Springfox combines the two paths predicates, so the catch-all regex adds nothing; only paths
    // under /api/v1/logistics/, such as /api/v1/logistics/logisticsResult/getParcelLgtResult, land
    // in this group.
    return new Docket(DocumentationType.SWAGGER_2)
        .securitySchemes(apiKeys())
        .securityContexts(Lists.newArrayList(securityContext()))
        .select().paths(PathSelectors.regex(".*"))
        .paths(PathSelectors.regex("/api/v1/logistics/.*"))
        .build()
        .groupName("api-v1");
  }

  @Bean
  public Docket imscRestDocket(){
    // Keeps a handler unless its path matches /api-v1/.*; this group has no security schemes
    // attached.
    return new Docket(DocumentationType.SWAGGER_2)
        .select()
        .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
        .paths((str) -> !PathSelectors.regex("/api-v1/.*").apply(str))
        .build()
        .groupName("other");
  }

  private List<ApiKey> apiKeys() {
    return Lists.newArrayList(
        new ApiKey("X-Access-Token", "X-Access-Token", "header")
    );
  }

  // Documentation only: every path except those matching /security/.* is shown as requiring the
  // X-Access-Token reference.
  private SecurityContext securityContext() {
    return SecurityContext.builder()
        .securityReferences(defaultAuth())
        .forPaths((path) -> !PathSelectors.regex("/security/.*").apply(path))
        .build();
  }

  private List<SecurityReference> defaultAuth() {
    // A single global scope is wrapped in a one-element array because SecurityReference takes an
    // array of scopes.
    AuthorizationScope authorizationScope = new AuthorizationScope("global", "accessEverything");
    AuthorizationScope[] authorizationScopes = new AuthorizationScope[1];
    authorizationScopes[0] = authorizationScope;
    return Lists.newArrayList(new SecurityReference("X-Access-Token", authorizationScopes));
  }

}
