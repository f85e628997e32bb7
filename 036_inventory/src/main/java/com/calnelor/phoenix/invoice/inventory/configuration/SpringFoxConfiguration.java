/*
 * Builds two Swagger 2 documentation groups from the same handlers, split by the
 * InvoiceInventoryApiV1.PATH prefix. "api-v1" holds paths under that prefix and declares an
 * x-access-token header key. "other" holds the remaining @RestController handlers. Both groups add
 * an optional x-phoenix-userinfo header to every operation.
 */
package com.calnelor.phoenix.invoice.inventory.configuration;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.invoice.inventory.annotation.InvoiceInventoryApiV1;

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
 * These Docket beans, and with them the Swagger docs, are created only when the "prod" profile is
 * not active.
 */
@Profile("!prod")
@Configuration
@EnableSwagger2
public class SpringFoxConfiguration {


    @Bean
    public Docket imscApiV1Docket() {
        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = Lists.newArrayList();
        tokenPar.name("x-phoenix-userinfo").description("用户信息").modelRef(new ModelRef("string"))
                .parameterType("header").required(false).build();
        // The builder is built again here, and only this result goes into the list that becomes a
        // global parameter of every operation in the group.
        paramList.add(tokenPar.build());
        // Springfox combines repeated paths() selectors with a logical AND, so only paths matching
        // PATH + "/.*" end up in this group. For example, "/ms/api/v1/invoiceInventory/list" is
        // included, while "/health" is not.
        return new Docket(DocumentationType.SWAGGER_2)
                .securitySchemes(apiKeys())
                .securityContexts(Lists.newArrayList(securityContext()))
                .select()
                .paths(PathSelectors.regex(".*"))
                .paths(PathSelectors.regex(InvoiceInventoryApiV1.PATH + "/.*"))
                .build()
                .globalOperationParameters(paramList)
                .groupName("api-v1");
    }


    @Bean
    public Docket imscRestDocket() {
        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = Lists.newArrayList();
        tokenPar.name("x-phoenix-userinfo").description("用户信息").modelRef(new ModelRef("string"))
                .parameterType("header").required(false).build();
        paramList.add(tokenPar.build());
        // This selector is the negation of the api-v1 path filter. The bare path
        // "/ms/api/v1/invoiceInventory", with no trailing slash, therefore lands here if it
        // belongs to a @RestController, and "/ms/api/v1/invoiceInventory/x" never does.
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(x -> !PathSelectors.regex(InvoiceInventoryApiV1.PATH + "/.*").apply(x))
                .build()
                .globalOperationParameters(paramList)
                .groupName("other");
    }

    /**
     * The key name "x-access-token" must equal the reference name used in defaultAuth, or the
     * security context points at no scheme.
     */
    private List<ApiKey> apiKeys() {
        return Lists.newArrayList(new ApiKey("x-access-token", "x-access-token", "header"));
    }

    /**
     * Only the api-v1 docket uses this context. It requires the token on every path except those
     * matching "/security/.*", so "/security/login" is shown without it.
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
        AuthorizationScope[] authorizationScopes = new AuthorizationScope[1];
        authorizationScopes[0] = authorizationScope;
        return Lists.newArrayList(
                new SecurityReference("x-access-token", authorizationScopes));
    }

}
