/*
 * Swagger 2 documentation setup that splits the endpoints into two groups: api-v1, built from
 * every path, and other, built from RestController classes whose paths do not match /api/v1/.
 */
package com.calnelor.phoenix.verify.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Active in every profile except prod, so these documentation beans are not created when prod is
 * active.
 */
@Profile("!prod")
@Configuration
@EnableSwagger2
public class SpringFoxConfiguration {

    @Bean
    public Docket imscApiV1Docket() {
        return new Docket(DocumentationType.SWAGGER_2).select()
                .paths(PathSelectors.regex(".*"))
                .build().groupName("api-v1");
    }

    @Bean
    public Docket imscRestDocket() {
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation((RestController.class))).
                        paths(input -> !PathSelectors.regex("/api/v1/.*").apply(input))
                .build().groupName("other");
    }
    
}
