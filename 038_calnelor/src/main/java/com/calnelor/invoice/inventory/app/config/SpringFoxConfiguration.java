/*
 * Builds two Swagger documentation groups. api-v1 is selected by path regexes that include APPPATH
 * followed by a slash, and it advertises an x-access-token header key. other takes the handlers on
 * RestController classes. Both groups add an optional x-phoenix-userinfo string header to every
 * operation. The private helpers supply the key and the security context that applies it to paths
 * outside /security/.
 */
package com.calnelor.invoice.inventory.app.config;

import com.google.common.base.Predicates;
import com.google.common.collect.Lists;
import com.calnelor.invoice.inventory.app.annotation.InvoiceInventoryAPIV1;

import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.builders.ParameterBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.schema.ModelRef;
import springfox.documentation.service.ApiKey;
import springfox.documentation.service.AuthorizationScope;
import springfox.documentation.service.Parameter;
import springfox.documentation.service.SecurityReference;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.contexts.SecurityContext;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Skipped when the prod profile is active, so no Docket beans come from this class there.
 */
@Profile("!prod")
@Configuration
@EnableSwagger2
public class SpringFoxConfiguration {

  @Bean
  public Docket imscApiV1Docket() {
    ParameterBuilder tokenPar = new ParameterBuilder();
    List<Parameter> paramList = Lists.newArrayList();
    // Declares the header as an optional string, so the Swagger UI shows a text field that may be
    // left empty.
    tokenPar.name("x-phoenix-userinfo").description("用户信息")
        .modelRef(new ModelRef("string")).parameterType("header")
        .required(false)
        .build();
    // paramList holds this single header, and globalOperationParameters adds it to each operation
    // in the group.
    paramList.add(tokenPar.build());
    // The securitySchemes and securityContexts calls attach the x-access-token key to this group
    // only.
    return new Docket(DocumentationType.SWAGGER_2)
        .securitySchemes(apiKeys())
        .securityContexts(Lists.newArrayList(securityContext()))
        .select()
        .paths(PathSelectors.regex(".*"))
        .paths(PathSelectors.regex(InvoiceInventoryAPIV1.APPPATH + "/.*"))
        .build().globalOperationParameters(paramList)
        .groupName("api-v1");
  }

  @Bean
  public Docket imscRestDocket() {
    ParameterBuilder tokenPar = new ParameterBuilder();
    List<Parameter> paramList = Lists.newArrayList();
    tokenPar.name("x-phoenix-userinfo").description("用户信息")
        .modelRef(new ModelRef("string")).parameterType("header")
        .required(false)
        .build();
    paramList.add(tokenPar.build());
    // Unlike api-v1, no security scheme is attached here, and handlers are chosen by class
    // annotation and a negated path regex.
    return new Docket(DocumentationType.SWAGGER_2)
        .select()
        .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class)).
            paths(Predicates.not(PathSelectors.regex("/api-v1/.*")))
        .build().globalOperationParameters(paramList)
        .groupName("other");
  }

  /**
   * The key name x-access-token must match the name in defaultAuth; the SecurityReference finds
   * its scheme by that shared name.
   */
  private List<ApiKey> apiKeys() {
    return Lists.newArrayList(
        new ApiKey("x-access-token", "x-access-token", "header"
        ));
  }

  /**
   * The negated regex leaves paths under /security/ out of the context, so those operations show
   * no required key.
   */
  private SecurityContext securityContext() {
    return SecurityContext.builder()
        .securityReferences(defaultAuth())
        .forPaths(Predicates.not(PathSelectors.regex("/security/.*")))
        .build();
  }

  /**
   * Grants the one global scope to the x-access-token scheme; the array holds exactly that scope.
   */
  private List<SecurityReference> defaultAuth() {
    AuthorizationScope authorizationScope = new AuthorizationScope(
        "global"
        , "accessEverything");
    AuthorizationScope[] authorizationScopes = new AuthorizationScope[1];
    authorizationScopes[0] = authorizationScope;
    return Lists.newArrayList(
        new SecurityReference("x-access-token", authorizationScopes));
  }

}
