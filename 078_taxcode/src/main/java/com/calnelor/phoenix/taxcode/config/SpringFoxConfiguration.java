/*
 * Publishes two Swagger 2 API document groups, and only under the dvlp, local and default
 * profiles. The api-v1 group covers controllers annotated with MsTaxcodeApiV1 and declares an
 * x-access-token header API key for all paths outside /security/. The rest group covers
 * @RestController classes, minus any path under /api-v1/. Both groups add an optional string
 * header parameter carrying user info to every operation.
 */
package com.calnelor.phoenix.taxcode.config;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.taxcode.client.annotation.MsTaxcodeApiV1;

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

@Profile({"dvlp", "local", "default"})
@Configuration
@EnableSwagger2
public class SpringFoxConfiguration {
    @Bean
    public Docket securityDocket() {
        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = Lists.newArrayList();
        // Marking the header as not required lets the Swagger UI send requests without it.
        tokenPar.name("x-phoenix-userinfo").description("用户信息")
                .modelRef(new ModelRef("string")).parameterType("header")
                .required(false).build();
        paramList.add(tokenPar.build());
        // securitySchemes declares the token and securityContexts says which paths need it, and
        // the UI attaches the token only when both are present.
        return new Docket(DocumentationType.SWAGGER_2).securitySchemes(apiKeys()).securityContexts(Lists.newArrayList(securityContext()))
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(MsTaxcodeApiV1.class))
                .build().globalOperationParameters(paramList).groupName("api-v1");
    }

    @Bean
    public Docket restDocket() {
        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = Lists.newArrayList();
        tokenPar.name("x-phoenix-userinfo").description("用户信息")
                .modelRef(new ModelRef("string")).parameterType("header")
                .required(false).build();
        paramList.add(tokenPar.build());
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(input -> !PathSelectors.regex("/api-v1/.*").apply(input))
                .build().globalOperationParameters(paramList).groupName("rest");
    }

    private List<ApiKey> apiKeys() {
        return Lists.newArrayList(new ApiKey("x-access-token", "x-access-token", "header"));
    }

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
        // The reference name must equal the ApiKey name x-access-token, because Swagger links a
        // security requirement to its scheme by that name.
        return Lists.newArrayList(new SecurityReference("x-access-token", authorizationScopes));
    }
}
