/*
 * Under any profile other than prod, publishes two Swagger 2 documentation groups. api-v1 lists
 * handlers in classes annotated with MSApiV1Match. other lists RestController classes whose paths
 * fall outside /api-v1/.
 */
package com.calnelor.phoenix.match.config;

import com.calnelor.phoenix.match.client.annotation.MSApiV1Match;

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
 * 开启swagger api文档配置.
 *
 */
@Profile("!prod")
@Configuration
@EnableSwagger2
public class SpringFoxConfiguration {

  /**
   * api-v1 分组接口.
   *
   * @return Docket.
   */
  @Bean
  public Docket imscApiV1Docket() {
    // This group filters only by class annotation, with no path filter.
    return new Docket(DocumentationType.SWAGGER_2)
        .select()
        .apis(RequestHandlerSelectors.withClassAnnotation(MSApiV1Match.class))
        .build()
        .groupName("api-v1");
  }

  /**
   * 其余接口，排除 /api-v1/ 路径.
   *
   * @return Docket.
   */
  @Bean
  public Docket imscRestDocket() {
    // The path filter negates the /api-v1/ regex, so /api-v1/bills is dropped from this group
    // while /bills stays. A RestController class carrying MSApiV1Match whose paths lie outside
    // /api-v1/ therefore appears in both groups.
    return new Docket(DocumentationType.SWAGGER_2).select().apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
            .paths(path -> !PathSelectors.regex("/api-v1/.*").apply(path))
            .build().groupName("other");
  }

}
