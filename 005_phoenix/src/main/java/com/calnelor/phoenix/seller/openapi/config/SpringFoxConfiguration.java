/*
 * Publishes two Swagger 2 documentation groups, and only when the active profile is not "prod";
 * each group is built but switched on only when swagger.enabled is true. The "api-v1" group lists
 * paths that match /open/api/.* or /st/.* and declares an X-Access-Token header key. That key
 * applies to every listed path outside /security/.*, wired through apiKeys, securityContext and
 * defaultAuth. The "other" group lists handlers in @RestController classes whose paths do not
 * match /open/api/.*. Both groups add an optional "userInfo" string header to every operation.
 */
package com.calnelor.phoenix.seller.openapi.config;

import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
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

@Profile({"!prod"})
@Configuration
@EnableSwagger2
public class SpringFoxConfiguration {

    // Used both as the ApiKey name and as the SecurityReference name, so the reference in
    // defaultAuth resolves to the key in apiKeys only while the two stay equal.
    private static final String ACCESS_TOKEN_NAME = "X-Access-Token";

    // Matched with String.matches, which must cover the whole path: "/open/api/bill" matches,
    // "/v1/open/api/bill" does not.
    private static final String BASE_PATH = "/open/api/.*";
    private static final String OPEN_BASE_PATH = "/st/.*";

    // Defaults to false when the property is absent, so both dockets are still created but render
    // no documentation.
    @Value("${swagger.enabled:false}")
    private Boolean swaggerEnabled;

    public SpringFoxConfiguration() {
    }

    @Bean
    public Docket imscApiV1Docket() {
        // Only the parameter from the second build() call goes into paramList, which becomes the
        // one global header parameter for this group.
        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = Lists.newArrayList();
        tokenPar.name("userInfo")
                .description("用户信息")
                .modelRef(new ModelRef("string"))
                .parameterType("header")
                .required(false)
                .build();
        paramList.add(tokenPar.build());
        // Springfox combines successive paths() predicates with AND, so regex(".*") admits
        // everything and the lambda alone decides. "/st/order" and "/open/api/bill" are listed;
        // "/bill/list" is not. No apis() selector is set, so handlers of any class qualify.
        return new Docket(DocumentationType.SWAGGER_2)
                .securitySchemes(apiKeys())
                .securityContexts(Lists.newArrayList(securityContext()))
                .select()
                .paths(PathSelectors.regex(".*"))
                .paths(path -> path.matches(BASE_PATH) || path.matches(OPEN_BASE_PATH))
                .build()
                .globalOperationParameters(paramList)
                .groupName("api-v1")
                .enable(swaggerEnabled);
    }


    @Bean
    public Docket imscRestDocket() {
        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = Lists.newArrayList();
        tokenPar.name("userInfo")
                .description("用户信息")
                .modelRef(new ModelRef("string"))
                .parameterType("header")
                .required(false)
                .build();
        paramList.add(tokenPar.build());
        // Only /open/api/.* is excluded here, so a /st/... endpoint in a @RestController class
        // appears in both this group and "api-v1".
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(input -> !PathSelectors.regex(BASE_PATH).apply(input))
                .build()
                .globalOperationParameters(paramList)
                .groupName("other")
                .enable(swaggerEnabled);
    }

    // A single key named X-Access-Token that clients pass as a request header.
    private List<ApiKey> apiKeys() {
        return Lists.newArrayList(new ApiKey(ACCESS_TOKEN_NAME, ACCESS_TOKEN_NAME, "header"));
    }

    // Example: "/security/login" gets no auth requirement in the UI, while "/open/api/bill"
    // requires the X-Access-Token key.
    private SecurityContext securityContext() {
        return SecurityContext.builder()
                .securityReferences(defaultAuth())
                .forPaths(path -> !PathSelectors.regex("/security/.*").apply(path))
                .build();
    }

    private List<SecurityReference> defaultAuth() {
        // One "global" scope is enough because the key reference needs at least one scope, and
        // every secured path shares it.
        AuthorizationScope authorizationScope = new AuthorizationScope("global", "accessEverything");
        AuthorizationScope[] authorizationScopes = new AuthorizationScope[1];
        authorizationScopes[0] = authorizationScope;
        return Lists.newArrayList(new SecurityReference(ACCESS_TOKEN_NAME, authorizationScopes));
    }


}
