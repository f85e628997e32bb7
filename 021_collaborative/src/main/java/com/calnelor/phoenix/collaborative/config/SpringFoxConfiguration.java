/*
 * Builds Swagger 2 documentation groups for every profile except prod. The api-v1 group lists only
 * endpoints under /ms/api/v1/invoice/ and declares an x-access-token header key. The other group
 * lists RestController endpoints whose paths do not start with /api-v1/. Both groups add an
 * optional x-phoenix-userinfo string header to each documented operation.
 */
package com.calnelor.phoenix.collaborative.config;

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
import springfox.documentation.service.Parameter;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * FOX配置.
 *
 */
@Profile("!prod")
@Configuration
@EnableSwagger2
public class SpringFoxConfiguration {

    @Bean
    public Docket imscApiV1Docket() {
        //设置token
        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = Lists.newArrayList();
        tokenPar.name("x-phoenix-userinfo").description("用户信息")
                .modelRef(new ModelRef("string")).parameterType("header")
                .required(false).build();
        paramList.add(tokenPar.build());
        // The first path filter accepts everything, and Springfox combines successive path
        // filters, so the second one alone decides what appears, e.g. /ms/api/v1/invoice/list is
        // listed and /ms/api/v1/bill/list is not.
        return new Docket(DocumentationType.SWAGGER_2).securitySchemes(apiKeys()).select()
                .paths(PathSelectors.regex(".*")).paths(PathSelectors.regex("/ms/api/v1/invoice/.*")).build()
                .globalOperationParameters(paramList).groupName("api-v1");
    }

    @Bean
    public Docket imscRestDocket() {
        //设置token
        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = Lists.newArrayList();
        tokenPar.name("x-phoenix-userinfo").description("用户信息")
                .modelRef(new ModelRef("string")).parameterType("header")
                .required(false).build();
        paramList.add(tokenPar.build());
        return new Docket(DocumentationType.SWAGGER_2).select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(input -> {
                    // Negates the regex so the group keeps every path outside /api-v1/, for
                    // example /ms/api/v1/invoice/x is kept.
                    return !PathSelectors.regex("/api-v1/.*").apply(input);
                })
                .build()
                .globalOperationParameters(paramList)
            .groupName("other");
    }

    /**
     * Only the api-v1 docket registers this header key as a security scheme.
     */
    private List<ApiKey> apiKeys() {
        ApiKey apiKey1 = new ApiKey("x-access-token","x-access-token", "header");
        return Lists.newArrayList(apiKey1);
    }
}
