/*
 * Sets up Swagger 2 documentation with two groups. The "api-v1" group covers paths under
 * /api/v1/bill/ and carries the x-access-token API key scheme. The "other" group covers the
 * remaining RestController handlers. Both groups add an optional x-phoenix-userinfo header to each
 * operation.
 */
package com.calnelor.phoenix.bill.web.config;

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
 * This is a negated profile: these beans load whenever prod is not active, so production gets none
 * of this documentation.
 */
@Profile("!prod")
@Configuration
@EnableSwagger2
public class BillFoxConfiguration {


    @Bean
    public Docket imscApiV1Docket() {
        // Each operation in the group gets an optional string header field for user info;
        // required(false) lets calls be sent without it.
        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = Lists.newArrayList();
        tokenPar.name("x-phoenix-userinfo").description("用户信息")
                .modelRef(new ModelRef("string"))
                .parameterType("header").required(false).build();
        paramList.add(tokenPar.build());
        // The first regex, .*, matches every path; only paths under /api/v1/bill/ pass the second.
        // The security scheme and context make the UI send x-access-token.
        return new Docket(DocumentationType.SWAGGER_2)
                .securitySchemes(apiKeys())
                .securityContexts(Lists.newArrayList(securityContext()))
                .select()
                .paths(PathSelectors.regex(".*"))
                .paths(PathSelectors.regex("/api/v1/bill/.*"))
                .build()
                .globalOperationParameters(paramList)
                .groupName("api-v1");
    }

    @Bean
    public Docket imscRestDocket() {
        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = Lists.newArrayList();
        tokenPar.name("x-phoenix-userinfo").description("用户信息")
                .modelRef(new ModelRef("string"))
                .parameterType("header").required(false).build();
        paramList.add(tokenPar.build());
        // This group has no security scheme or context, so the UI sends no x-access-token here.
        // The predicate drops only paths starting with /api-v1/.
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(input -> !PathSelectors.regex("/api-v1/.*").apply(input))
                .build().globalOperationParameters(paramList)
                .groupName("other");
    }

    private List<ApiKey> apiKeys() {
        return Lists.newArrayList(new ApiKey("x-access-token", "x-access-token", "header"));
    }

    /**
     * The token reference applies to every path except those matching /security/.*.
     */
    private SecurityContext securityContext() {
        return SecurityContext.builder()
                .securityReferences(defaultAuth())
                .forPaths(path -> !PathSelectors.regex("/security/.*").apply(path))
                .build();
    }

    /**
     * The reference name must equal the ApiKey name x-access-token so that the UI ties this global
     * scope to that header.
     */
    private List<SecurityReference> defaultAuth() {
        AuthorizationScope authorizationScope = new AuthorizationScope("global", "accessEverything");
        AuthorizationScope[] authorizationScopes = new AuthorizationScope[1];
        authorizationScopes[0] = authorizationScope;
        return Lists.newArrayList(new SecurityReference("x-access-token", authorizationScopes));
    }

}
