/*
 * Composed annotation: marking a class with it makes that class a Spring REST controller whose
 * handler paths sit under PATH, since Spring reads these runtime-retained meta-annotations.
 */
package com.calnelor.phoenix.file.app.api.base;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(PhoenixFileAppPath.PATH)
public @interface PhoenixFileAppPath {
    String PATH = "/api/v1/file";
}
