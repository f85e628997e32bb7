/*
 * Builds one Swagger 2 group, api-v1, from the REST controllers whose paths lie under
 * /api/v1/match/, and only when the prod profile is not active. Every documented path outside
 * /security/ is marked as needing an X-Access-Token header, so the Swagger page offers one token
 * field for all calls.
 */
package com.calnelor.phoenix.match.app.config;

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

/**
 * Swagger documentation of the match pages (/api/v1/match/), in every profile except prod.
 */
@Profile("!prod")
@Configuration
@EnableSwagger2
public class MatchFoxConfiguration {

    /**
     * 前后端交互API
     * @return docket
     */
    @Bean
    public Docket imscApiV1Docket() {
        // The .* selector matches every path, so the /api/v1/match/ regex alone decides which
        // paths are documented.
        return new Docket(DocumentationType.SWAGGER_2)
                .securitySchemes(apiKeys())
                .securityContexts(Lists.newArrayList(securityContext()))
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(PathSelectors.regex(".*"))
                .paths(PathSelectors.regex("/api/v1/match/.*"))
                .build()
                .groupName("api-v1");
    }

    /**
     * A single API key scheme, read from the request header of the same name.
     */
    private List<ApiKey> apiKeys() {
        return Lists.newArrayList(
                new ApiKey("X-Access-Token", "X-Access-Token", "header"));
    }

    /**
     * The negated regex applies the token to every path except those under /security/.
     */
    private SecurityContext securityContext() {
        return SecurityContext.builder()
                .securityReferences(defaultAuth())
                .forPaths(path -> !PathSelectors.regex("/security/.*").apply(path))
                .build();
    }

    /**
     * The reference name must equal the ApiKey name above, or Swagger ties no scheme to this
     * context.
     */
    private List<SecurityReference> defaultAuth() {
        final AuthorizationScope authorizationScope = new AuthorizationScope("global", "accessEverything");
        final AuthorizationScope[] authorizationScopes = new AuthorizationScope[1];
        authorizationScopes[0] = authorizationScope;

        return Lists.newArrayList(new SecurityReference("X-Access-Token", authorizationScopes));
    }


}
