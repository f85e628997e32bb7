/*
 * Turns an annotated class into a Spring REST controller whose handler mappings start with
 * /api/v1/config/metaDataItem. Runtime retention lets Spring's annotation merging see both
 * meta-annotations.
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
@RequestMapping("/api/v1/config/metaDataItem")
public @interface APIV1ConfigMetaDataItem {
}
