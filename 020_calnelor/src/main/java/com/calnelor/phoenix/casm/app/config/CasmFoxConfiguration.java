/*
 * Springfox setup that publishes Swagger 2 docs for the casm endpoints in every Spring profile
 * except prod.
 */
package com.calnelor.phoenix.casm.app.config;

import com.google.common.collect.Lists;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.service.ApiKey;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * 文档配置: /api/v1/casm 的接口，带 X-Access-Token.
 */
@Configuration
@Profile("!prod")
@EnableSwagger2
public class CasmFoxConfiguration {

  @Bean
  public Docket casmApiV1Docket() {
    // Only paths that match /api/v1/casm/ followed by anything are documented, under the group
    // api-v1, and the docs offer an X-Access-Token header key for trying calls.
    return new Docket(DocumentationType.SWAGGER_2)
        .securitySchemes(Lists.newArrayList(new ApiKey("X-Access-Token", "X-Access-Token", "header")))
        .select().paths(PathSelectors.regex("/api/v1/casm/.*")).build()
        .groupName("api-v1");
  }
}
