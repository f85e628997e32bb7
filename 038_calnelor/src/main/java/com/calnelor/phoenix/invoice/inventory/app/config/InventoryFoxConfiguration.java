/*
 * Outside the prod profile, sets up two Swagger 2 documentation groups. "api-v1" covers the
 * invoice-inventory API paths and declares an x-access-token header API key, applied through a
 * security context. "other" covers every RestController class except paths under /api-v1/. Both
 * groups add an optional x-phoenix-userinfo header to each documented operation. The private
 * helpers build the key scheme and the security reference that points at it by the same name.
 */
package com.calnelor.phoenix.invoice.inventory.app.config;

import com.google.common.collect.Lists;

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
 * 对应 swagger-ui.html中的分组选项<br>
 * groupName属性对应分组的名字<br>
 * select()函数返回一个ApiSelectorBuilder实例用来控制哪些接口暴露给Swagger来展现<br>
 **/
@Profile("!prod")
@Configuration
@EnableSwagger2
public class InventoryFoxConfiguration {

  /**
   * Chained paths() selectors are combined so that both must match, so the catch-all regex adds
   * nothing and only /api/v1/invoiceInventory/ paths appear in this group.
   */
  @Bean
  public Docket imscApiV1Docket() {
    //添加head参数start
    ParameterBuilder tokenPar = new ParameterBuilder();
    List<Parameter> paramList = Lists.newArrayList();
    tokenPar.name("x-phoenix-userinfo").description("用户信息")
        .modelRef(new ModelRef("string")).parameterType("header")
        .required(false).build();
    // The header is optional, so calls documented without it are still valid; the Parameter built
    // here is the one put in the list.
    paramList.add(tokenPar.build());
    //添加head参数end
    return new Docket(DocumentationType.SWAGGER_2)
        .securitySchemes(apiKeys())
        .securityContexts(Lists.newArrayList(securityContext()))
        .select()
        .paths(PathSelectors.regex(".*"))
        .paths(PathSelectors.regex("/api/v1/invoiceInventory/.*"))
        .build()
        .globalOperationParameters(paramList)
        .groupName("api-v1");
  }

  //其它Rest Controller
  @Bean
  public Docket imscRestDocket() {
    //添加head参数start
    ParameterBuilder tokenPar = new ParameterBuilder();
    List<Parameter> paramList = Lists.newArrayList();
    tokenPar.name("x-phoenix-userinfo").description("用户信息")
        .modelRef(new ModelRef("string")).parameterType("header")
        .required(false).build();
    paramList.add(tokenPar.build());
    //添加head参数end
    return new Docket(DocumentationType.SWAGGER_2).select()
        .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
        .paths(path -> !PathSelectors.regex("/api-v1/.*").apply(path))
        .build()
        .globalOperationParameters(paramList)
        .groupName("other");
  }

  /**
   * The scheme name x-access-token must match the name used in defaultAuth, or the security
   * reference would point at no scheme.
   */
  private List<ApiKey> apiKeys() {
    return Lists.newArrayList(
        new ApiKey("x-access-token", "x-access-token", "header")
    );
  }

  /**
   * Attaches the token reference to every selected path except those under /security/.
   */
  private SecurityContext securityContext() {
    return SecurityContext.builder()
        .securityReferences(defaultAuth())
        .forPaths(path -> !PathSelectors.regex("/security/.*").apply(path))
        .build();
  }

  private List<SecurityReference> defaultAuth() {
    AuthorizationScope authorizationScope
        = new AuthorizationScope("global", "accessEverything");
    // A single global scope, which Swagger lists as the scope the reference requires.
    AuthorizationScope[] authorizationScopes = new AuthorizationScope[1];
    authorizationScopes[0] = authorizationScope;
    return Lists.newArrayList(
        new SecurityReference("x-access-token", authorizationScopes));
  }
}
