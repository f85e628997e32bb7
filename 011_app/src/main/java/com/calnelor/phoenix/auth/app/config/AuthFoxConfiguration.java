/*
 * Registers two Springfox Swagger 2 documentation groups in every profile except prod. Group
 * api-v1 documents /api/v1/auth paths and declares an X-Access-Token header key. Group other
 * documents RestController endpoints outside /api/v1 and does not declare that key.
 */
package com.calnelor.phoenix.auth.app.config;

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
 * 
 * 文档配置
 *
 */
@Configuration
@Profile("!prod")
@EnableSwagger2
public class AuthFoxConfiguration {

  @Bean
  public Docket imscApiV1Docket() {
    // Both path selectors apply together, so the .* regex adds nothing and only /api/v1/auth/...
    // paths are listed.
    return new Docket(DocumentationType.SWAGGER_2).securitySchemes(apiKeys())
        .securityContexts(Lists.newArrayList(securityContext())).select()
        .paths(PathSelectors.regex(".*")).paths(PathSelectors.regex("/api/v1/auth/.*")).build()
        .groupName("api-v1");
  }

  @Bean
  public Docket imscRestDocket() {
    // Negating the /api/v1/ regex keeps the two groups apart: /api/v1/auth/x appears only in
    // api-v1, and any other /api/v1 path, such as /api/v1/x, appears in neither group.
    return new Docket(DocumentationType.SWAGGER_2).select()
        .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
        .paths(path -> !PathSelectors.regex("/api/v1/.*").apply(path)).build().groupName("other");
  }

  private List<ApiKey> apiKeys() {
    return Lists.newArrayList(new ApiKey("X-Access-Token", "X-Access-Token", "header"));
  }

  private SecurityContext securityContext() {
    // The token requirement covers every documented path except those under /security/, so
    // /security/login is shown without it.
    return SecurityContext.builder().securityReferences(defaultAuth())
        .forPaths(path -> !PathSelectors.regex("/security/.*").apply(path)).build();
  }

  /**
   * A single global scope is the only scope attached to the X-Access-Token reference.
   */
  private List<SecurityReference> defaultAuth() {
    AuthorizationScope authorizationScope =
        new AuthorizationScope("global", "accessEverything");
    AuthorizationScope[] authorizationScopes = new AuthorizationScope[1];
    authorizationScopes[0] = authorizationScope;
    return Lists.newArrayList(new SecurityReference("X-Access-Token", authorizationScopes));
  }

}
