// Stand-in for the maker's xplatdata library (not served): makes JooqDao a bean wherever Spring Boot has a DSLContext.
package com.calnelor.xplat.data.api.jooq;

import org.jooq.DSLContext;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.jooq.JooqAutoConfiguration;
import org.springframework.context.annotation.Bean;

/**
 * Listed in spring.factories and deliberately not a @Configuration, so a component scan of
 * com.calnelor does not pick it up ahead of Spring Boot's DSLContext.
 */
@ConditionalOnClass(name = "org.jooq.DSLContext")
@AutoConfigureAfter(JooqAutoConfiguration.class)
@ConditionalOnBean(DSLContext.class)
public class JooqDaoAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public JooqDao jooqDao(DSLContext dsl) {
        return new JooqDao(dsl);
    }
}
