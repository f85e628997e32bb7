/*
 * Configures Springfox Swagger 2 documentation, and only when one of the listed profiles is
 * active. Two Docket beans split the handlers into separately selectable groups. "api-v1" shows
 * handlers in classes annotated with PhoenixFileAppPath and declares two header API keys. "rest"
 * shows RestController handlers whose paths fall outside /api/v1/. The private helpers build the
 * key list and a security context that applies both keys to every path except those under
 * /security/.
 */
package com.calnelor.phoenix.file.web.config;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.file.app.api.base.PhoenixFileAppPath;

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
 * "default" is the profile Spring uses when no profile is set, so documentation is also exposed in
 * a run with no profile configured.
 */
@Profile({"dvlp","test", "local", "default"})
@Configuration
@EnableSwagger2
public class FileFoxConfiguration {

    @Bean
    public Docket fileApiV1Docket() {

        ParameterBuilder tokenPar = new ParameterBuilder();
        List<Parameter> paramList = Lists.newArrayList();
        tokenPar.name("X-Access-Token").description("用户信息")
                .modelRef(new ModelRef("string")).parameterType("header")
                .required(false).build();
        paramList.add(tokenPar.build());

        // The security scheme names here must match the names used in defaultAuth(), or Swagger UI
        // cannot link the references to their header keys.
        return new Docket(DocumentationType.SWAGGER_2)
                .securitySchemes(apiKeys())
                .securityContexts(Lists.newArrayList(securityContext()))
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(PhoenixFileAppPath.class))
                .build()
                .groupName("api-v1");
    }


    // This group carries no security schemes, so its operations are shown without the token
    // headers.
    @Bean
    public Docket fileRestDocket() {

        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(path -> {
                    // Exclude regex /api/v1/*
                    return !PathSelectors.regex("/api/v1/.*").apply(path);
                })
                .build()
                .groupName("rest");
    }


    // Each key is named after the HTTP header it is sent in, and that header name is also its
    // Swagger scheme name.
    private List<ApiKey> apiKeys() {
        return Lists.newArrayList(
                new ApiKey("X-Access-Token", "X-Access-Token", "header"),
                new ApiKey("X-Operation-Token", "X-Operation-Token", "header")
        );
    }


    // A path such as /security/login matches the excluded regex, so no token requirement is shown
    // for it.
    private SecurityContext securityContext() {
        return SecurityContext.builder()
                .securityReferences(defaultAuth())
                .forPaths(path -> !PathSelectors.regex("/security/.*").apply(path))
                .build();
    }


    private List<SecurityReference> defaultAuth() {
        AuthorizationScope authorizationScope
                = new AuthorizationScope("global", "accessEverything");
        // The same single "global" scope array is shared by both references.
        AuthorizationScope[] authorizationScopes = new AuthorizationScope[1];
        authorizationScopes[0] = authorizationScope;
        return Lists.newArrayList(
                new SecurityReference("X-Access-Token", authorizationScopes),
                new SecurityReference("X-Operation-Token", authorizationScopes)
        );
    }



}
