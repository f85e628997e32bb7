/*
 * Registers two Swagger 2 Dockets outside the prod profile. Each Docket covers a different URL
 * prefix and adds an optional x-phoenix-userinfo header parameter to every operation. Only the
 * api-v1 group declares the x-access-token header API key, with a security context applied to
 * every path outside /security/. The private helpers build the key, the context and its single
 * global scope. The key name must be identical in apiKeys and defaultAuth for the reference to
 * resolve.
 */
package com.calnelor.phoenix.bill.configuration;

import static com.google.common.collect.Lists.newArrayList;
import static springfox.documentation.builders.RequestHandlerSelectors.withClassAnnotation;

import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.builders.ParameterBuilder;
import springfox.documentation.builders.PathSelectors;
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
 * The negated profile means these beans are created in every profile except prod.
 */
@Profile("!prod")
@Configuration
@EnableSwagger2
public class SpringFoxConfiguration {

    /**
     * version1接口分组规则
     */
    @Bean
    public Docket imscApiV1Docket() {
        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = newArrayList();
        // The parameter that is actually used comes from the second build() call when it is added
        // to the list. It is an optional string header.
        tokenPar.name("x-phoenix-userinfo").description("用户信息")
                .modelRef(new ModelRef("string")).parameterType("header")
                .required(false).build();
        paramList.add(tokenPar.build());
        // Springfox combines successive paths() predicates with AND. Because the first regex
        // matches everything, the effective filter is /api/v1/bill/.*. No apis() selector is
        // given, so handlers are not limited by annotation.
        return new Docket(DocumentationType.SWAGGER_2)
                .securitySchemes(apiKeys())
                .securityContexts(newArrayList(securityContext()))
                .select()
                .paths(PathSelectors.regex(".*"))
                .paths(PathSelectors.regex("/api/v1/bill/.*")).build().globalOperationParameters(paramList)
                .groupName("api-v1");
    }

    /**
     * rest实现统一分组
     */
    @Bean
    public Docket imscRestDocket() {
        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = newArrayList();
        tokenPar.name("x-phoenix-userinfo").description("用户信息")
                .modelRef(new ModelRef("string")).parameterType("header")
                .required(false).build();
        paramList.add(tokenPar.build());
        // Only handlers on @RestController classes under /ms/api/v1/bill/ land in the group named
        // other. This group has no security scheme.
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(withClassAnnotation(RestController.class))
                .paths(PathSelectors.regex(".*"))
                .paths(PathSelectors.regex("/ms/api/v1/bill/.*")).build().globalOperationParameters(paramList)
                .groupName("other");
    }

    private List<ApiKey> apiKeys() {
        // Both the key name and the key name in the header are x-access-token. The reference in
        // defaultAuth uses the same text.
        return newArrayList(new ApiKey("x-access-token", "x-access-token", "header"));
    }

    private SecurityContext securityContext() {
        // A path such as /security/login fails the regex and is negated out, so it gets no auth
        // reference. Any other path gets the reference.
        return SecurityContext.builder()
                .securityReferences(defaultAuth())
                .forPaths(path -> !PathSelectors.regex("/security/.*").apply(path))
                .build();
    }

    /**
     * Returns a single x-access-token reference carrying one scope, global, described as
     * accessEverything.
     */
    private List<SecurityReference> defaultAuth() {
        AuthorizationScope authorizationScope = new AuthorizationScope("global", "accessEverything");
        AuthorizationScope[] authorizationScopes = new AuthorizationScope[1];
        authorizationScopes[0] = authorizationScope;
        return newArrayList(new SecurityReference("x-access-token", authorizationScopes));
    }
}
