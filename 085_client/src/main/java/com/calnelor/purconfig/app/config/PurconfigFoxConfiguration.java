/*
 * Registers two Swagger 2 document groups, and registers neither while the prod profile is active.
 */
package com.calnelor.purconfig.app.config;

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
 * Swagger docs are built under every profile except prod. (Was client.config.ClientSpringFoxConfiguration:
 * the purconfig docs, which an app that documents itself excludes by this name.)
 */
@Profile({"!prod"})
@Configuration
@EnableSwagger2
public class PurconfigFoxConfiguration {

  @Bean
  public Docket imscApiV1Docket() {
    // Group api-v1 sets no handler filter, and the regex .* matches every path, so it lists every
    // endpoint, the ones under /api-v1/ included.
    return new Docket(DocumentationType.SWAGGER_2)
        .select()
        .paths(PathSelectors.regex(".*"))
        .build()
        .groupName("api-v1");
  }

  @Bean
  public Docket imscRestDocket() {
    // Group other keeps only handlers on @RestController classes and drops any path matching
    // /api-v1/.*, so /api-v1/x is left out while /health is kept.
    return new Docket(DocumentationType.SWAGGER_2)
        .select()
        .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
        .paths((s) -> !PathSelectors.regex("/api-v1/.*").apply(s))
        .build()
        .groupName("other");
  }

}
