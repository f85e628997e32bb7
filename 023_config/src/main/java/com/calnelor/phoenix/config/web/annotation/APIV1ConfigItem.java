/*
 * Composed controller annotation whose RestController and RequestMapping meta-annotations Spring
 * reads at runtime, placing the class's endpoints under /api/v1/config/configItem.
 */
package com.calnelor.phoenix.config.web.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping("/api/v1/config/configItem")
public @interface APIV1ConfigItem {
}
