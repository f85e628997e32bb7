/*
 * Registers the validation infrastructure: a FluentValidator registry backed by the Spring
 * context, a Bean Validation validator, and a FluentValidateInterceptor.
 */
package com.calnelor.phoenix.invoice.inventory.configuration;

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
     * The registry is handed the application context so that FluentValidator can resolve
     * validators from Spring beans.
     */
    @Bean
    SpringApplicationContextRegistry springApplicationContextRegistry(ApplicationContext applicationContext) {
        SpringApplicationContextRegistry registry = new SpringApplicationContextRegistry();
        registry.setApplicationContext(applicationContext);
        return registry;
    }

    @Bean
    public Validator hibernateValidator() {
        // This sets the JVM-wide default locale as a side effect of creating this bean. It runs
        // before the factory is built, so the factory is created with US as the default.
        Locale.setDefault(Locale.US);
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        return factory.getValidator();
    }

    @Bean
    public FluentValidateInterceptor fluentValidateInterceptor() {
        // The interceptor is created with default settings. No validator or callback is configured
        // here.
        FluentValidateInterceptor interceptor=new FluentValidateInterceptor();
        return interceptor;
    }

}
