/*
 * Sets up Swagger 2 documentation under every profile except prod. Two Docket beans split the REST
 * endpoints into groups. "api-v1" covers /api/v1/vry/ paths and carries an X-Access-Token header
 * key. "other" covers REST controllers outside /api/v1/. The private helpers build the key, the
 * security context and its scope, and only the first Docket uses them.
 */
package com.calnelor.phoenix.verify.app.config;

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
public class VerifyFoxConfiguration {

  @Bean
  public Docket imscApiV1Docket() {
      // The ".*" filter matches every path, so the effective selection is /api/v1/vry/.*, the same
      // prefix that ApiV1Vry gives its controllers.
      return new Docket(DocumentationType.SWAGGER_2)
              .securitySchemes(apiKeys())
              .securityContexts(Lists.newArrayList(securityContext()))
              .select()
              .paths(PathSelectors.regex(".*"))
              .paths(PathSelectors.regex("/api/v1/vry/.*"))
              .build()
              .groupName("api-v1");
  }

  @Bean
  public Docket imscRestDocket() {
      // This excludes all of /api/v1/, so the vry endpoints appear only in the api-v1 group, and
      // /api/v1/ paths outside vry appear in neither group.
      return new Docket(DocumentationType.SWAGGER_2)
              .select()
              .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
              .paths(input -> !PathSelectors.regex("/api/v1/.*")
                      .apply(input))
              .build()
              .groupName("other");
  }

  /**
   * The key name must equal the reference name in defaultAuth, or the documented operations are
   * not linked to this header.
   */
  private List<ApiKey> apiKeys() {
    return Lists.newArrayList(new ApiKey("X-Access-Token", "X-Access-Token", "header"));
  }

  /**
   * Applies the token requirement to every path in the group except those under /security/.
   */
  private SecurityContext securityContext() {
    return SecurityContext.builder()
            .securityReferences(defaultAuth())
            .forPaths(path -> !PathSelectors.regex("/security/.*")
                    .apply(path))
            .build();
  }

  private List<SecurityReference> defaultAuth() {
    final AuthorizationScope authorizationScope = new AuthorizationScope("global", "accessEverything");
    return Lists.newArrayList(new SecurityReference("X-Access-Token", new AuthorizationScope[]{authorizationScope}));
  }
}
