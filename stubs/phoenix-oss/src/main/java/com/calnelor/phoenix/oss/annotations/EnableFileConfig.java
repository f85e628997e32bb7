// Stand-in for the maker's phoenix-oss library (not served): switches on the FileTypeSettings bean, written from its callers.
package com.calnelor.phoenix.oss.annotations;

import com.calnelor.phoenix.oss.model.FileTypeSettings;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.context.properties.EnableConfigurationProperties;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@EnableConfigurationProperties(FileTypeSettings.class)
public @interface EnableFileConfig {
}
