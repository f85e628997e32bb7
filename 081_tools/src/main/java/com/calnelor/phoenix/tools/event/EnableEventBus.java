/*
 * Annotating a configuration class with this turns on the event bus: its @Import runs
 * EnableAutoConfigurationImport, which adds EventBusConfiguration, and runtime retention lets
 * Spring read the annotation.
 */
package com.calnelor.phoenix.tools.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Import(EnableAutoConfigurationImport.class)
@Documented
public @interface EnableEventBus {

}
