/*
 * Builds two Swagger documentation groups, created only when the prod profile is not active. The
 * api-v1 group lists handlers of classes annotated with MSApiV1Match. The other group lists
 * RestController classes whose paths fall outside /api-v1/.
 */
package com.calnelor.match.config;

import com.calnelor.match.client.annotation.MSApiV1Match;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Profile("!prod")
@Configuration
@EnableSwagger2
public class SpringFoxConfiguration {

    @Bean
    public Docket imscApiV1Docket() {
        return new Docket(DocumentationType.SWAGGER_2).select().apis(RequestHandlerSelectors.withClassAnnotation(MSApiV1Match.class)).build().groupName("api-v1");
    }

    @Bean
    public Docket imscRestDocket() {
        return new Docket(DocumentationType.SWAGGER_2).select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(input -> !PathSelectors.regex("/api-v1/.*")
                        .apply(input))
                .build().groupName("other");
    }
}
