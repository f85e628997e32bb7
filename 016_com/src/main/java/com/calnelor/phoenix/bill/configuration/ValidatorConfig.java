/*
 * Declares the validation beans. It wires a FluentValidator registry to the Spring context, builds
 * a javax.validation Validator from the default provider, and creates a FluentValidateInterceptor.
 */
package com.calnelor.phoenix.bill.configuration;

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

    /**
     * fluentValidator registry
     */
    @Bean
    SpringApplicationContextRegistry springApplicationContextRegistry(
            ApplicationContext applicationContext) {
        SpringApplicationContextRegistry s = new SpringApplicationContextRegistry();
        // The registry needs the context in order to look up validator beans from it.
        s.setApplicationContext(applicationContext);
        return s;
    }

    /**
     * fluentValidator encapsulated with javax.validation
     */
    @Bean
    public Validator hibernateValidator() {
        // Changes the JVM-wide default locale as a side effect of creating this bean. This affects
        // default-locale formatting and messages everywhere in the process, not just validation.
        Locale.setDefault(Locale.US);
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        return factory.getValidator();
    }

    @Bean
    public FluentValidateInterceptor fluentValidateInterceptor() {
        // Created with default settings. This file does not bind it to any pointcut.
        FluentValidateInterceptor interceptor = new FluentValidateInterceptor();
        return interceptor;
    }
}
