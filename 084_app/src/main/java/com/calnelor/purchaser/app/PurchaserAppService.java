package com.calnelor.purchaser.app;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.phoenix.auth.app.config.AuthFoxConfiguration;
import com.calnelor.phoenix.blacklist.app.config.BlackListSpringFoxConfiguration;
import com.calnelor.phoenix.casm.app.config.CasmFoxConfiguration;
import com.calnelor.phoenix.logistics.app.config.LogisticsAppSpringFoxConfiguration;
import com.calnelor.phoenix.match.app.config.MatchFoxConfiguration;
import com.calnelor.phoenix.pim.app.config.PimFoxConfiguration;
import com.calnelor.phoenix.recog.app.config.OSSSettings;
import com.calnelor.phoenix.recog.app.config.RecogFoxConfiguration;
import com.calnelor.phoenix.verify.app.config.VerifyFoxConfiguration;
import com.calnelor.purconfig.app.config.PurconfigFoxConfiguration;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;

/**
 * The app starts without DataSourceAutoConfiguration, so no datasource properties are needed at
 * startup. The scan covers all of com.calnelor, which would also pick up the listed Swagger
 * configuration classes of other modules. They are excluded so that only this app's
 * PurchaserFoxConfiguration defines the documentation groups. Feign clients are found under the
 * same root package. In the Apollo list, the "application" namespace takes precedence over the
 * shared "xplat-common-config".
 */
@EnableAutoConfiguration(exclude={DataSourceAutoConfiguration.class})
@SpringBootApplication
@ComponentScan(value = {"com.calnelor"}, excludeFilters = {
        @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, value = PimFoxConfiguration.class),
        @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, value = VerifyFoxConfiguration.class),
        @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, value = RecogFoxConfiguration.class),
        @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, value = AuthFoxConfiguration.class),
        @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, value = MatchFoxConfiguration.class),
        @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, value = PurconfigFoxConfiguration.class),
        @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, value = LogisticsAppSpringFoxConfiguration.class),
        @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, value = CasmFoxConfiguration.class),
        @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, value = BlackListSpringFoxConfiguration.class)
})
@EnableFeignClients("com.calnelor")
@EnableApolloConfig({"application", "xplat-common-config"})
@EnableConfigurationProperties(OSSSettings.class)
@EnableHystrix
@EnableDiscoveryClient
@EnableUserContext
public class PurchaserAppService {

    // Boot entry point; the Spring context is built from the annotations on this class.
    public static void main( String[] args ) {
        SpringApplication.run(PurchaserAppService.class, args);
    }
}
