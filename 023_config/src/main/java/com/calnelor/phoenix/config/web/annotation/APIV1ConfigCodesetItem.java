/*
 * Makes a class a Spring REST controller under /api/v1/config/dict, the same prefix
 * APIV1ConfigCodeset uses, so handler paths in classes under the two must not collide.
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
@RequestMapping("/api/v1/config/dict")
public @interface APIV1ConfigCodesetItem {
}
