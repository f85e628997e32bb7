/*
 * Applied to a class, this makes it a Spring REST controller and prefixes every handler path with
 * /api/v1/config/device. It can annotate types only.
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
@RequestMapping("/api/v1/config/device")
public @interface APIV1ConfigDevice {
}
