/*
 * Registers the beans that bean validation and the fluent validation library need: a registry
 * holding the Spring application context, a default javax.validation Validator and a
 * FluentValidateInterceptor.
 */
package com.calnelor.phoenix.taxcode.config;

import com.baidu.unbiz.fluentvalidator.interceptor.FluentValidateInterceptor;
import com.baidu.unbiz.fluentvalidator.registry.impl.SpringApplicationContextRegistry;

import java.util.Locale;

import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ValidatorConfig {
    @Bean
    SpringApplicationContextRegistry springApplicationContextRegistry(ApplicationContext applicationContext) {
        SpringApplicationContextRegistry s = new SpringApplicationContextRegistry();
        s.setApplicationContext(applicationContext);
        return s;
    }

    @Bean
    public Validator hibernateValidator() {
        // This changes the default locale for the whole JVM, not only for validation, so
        // constraint messages and any other locale-dependent formatting in the process follow US
        // rules.
        Locale.setDefault(Locale.US);
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();//Validation类是个架包javax.validation.Validation;
        return factory.getValidator();
    }

    @Bean
    public FluentValidateInterceptor fluentValidateInterceptor() {
        FluentValidateInterceptor interceptor = new FluentValidateInterceptor();
        return interceptor;
    }
}
