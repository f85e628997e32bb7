/*
 * Composed annotation that, placed on a type, makes it a Spring REST controller mapped under PATH.
 * NAME and PATH are implicitly public static final constants that other code can reference.
 */
package com.calnelor.phoenix.message.client.config;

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
@RequestMapping(BasePath.PATH)
public @interface BasePath {
  final String NAME = "phoenix-message-service";
  final String PATH = "/ms/api/v1/message";
}
