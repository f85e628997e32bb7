/*
 * Publishes Swagger 2 documentation for the contract controllers as the group api-v1. restAPI
 * assembles one Docket from the helper methods: API info, an x-access-token header API key, and a
 * security context that applies that key. It also adds an optional token header parameter to every
 * operation. Only handlers in the controller package whose path falls under /api/v1/contract/ are
 * documented.
 */
package com.calnelor.phoenix.contract.config;

import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.ParameterBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.schema.ModelRef;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.ApiKey;
import springfox.documentation.service.AuthorizationScope;
import springfox.documentation.service.Parameter;
import springfox.documentation.service.SecurityReference;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.contexts.SecurityContext;
import springfox.documentation.spring.web.plugins.Docket;

@Configuration
public class SpringFoxConfiguration {

	@Bean
	public Docket restAPI() {
		// Describes the optional token header. It is added to every documented operation, so the
		// UI offers an input field for it.
		ParameterBuilder tokenPar = new ParameterBuilder();
		List<Parameter> paramList = Lists.newArrayList();
		tokenPar.name("x-access-token")
				.description("用户信息")
				.modelRef(new ModelRef("string"))
				.parameterType("header")
				.required(false)
				.build();
		paramList.add(tokenPar.build());

		return new Docket(DocumentationType.SWAGGER_2).apiInfo(apiInfo())
				.securitySchemes(apiKeys())
				.securityContexts(Lists.newArrayList(securityContext()))
				.select()
				.apis(RequestHandlerSelectors.basePackage("com.calnelor.phoenix.contract.controller"))
				.paths(PathSelectors.regex("/api/v1/contract/.*"))
				.build()
				.globalOperationParameters(paramList)
				.groupName("api-v1");
	}

	private ApiInfo apiInfo() {
		return new ApiInfoBuilder().title("合同项目对外接口")
				.description("1.提供合同后台使用的接口 2.提供对其他服务调用的服务")
				.version("4.0").build();

	}


	private List<ApiKey> apiKeys() {
		List<ApiKey> list = Lists.newArrayList();
		list.add(new ApiKey("x-access-token", "x-access-token", "header"));
		return list;
	}

	private SecurityContext securityContext() {
		return SecurityContext.builder()
				.securityReferences(defaultAuth())
				.forPaths(p -> !PathSelectors.regex("/security/.*").apply(p))
				.build();
	}

	private List<SecurityReference> defaultAuth() {
		// One scope named global. The reference name equals the ApiKey name x-access-token, which
		// links the security requirement to that header key.
		AuthorizationScope authorizationScope = new AuthorizationScope("global", "accessEverything");
		AuthorizationScope[] authorizationScopes = new AuthorizationScope[1];
		authorizationScopes[0] = authorizationScope;
		return Lists.newArrayList(new SecurityReference("x-access-token", authorizationScopes));
	}

}
