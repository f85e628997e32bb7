/*
 * Marks a type as a Spring REST controller through the @RestController meta-annotation, kept at
 * runtime so Spring can find it. It also holds three path prefixes, two of them with {tenant-id}
 * or {sys_org_id} placeholders, and a service name.
 */
package com.calnelor.phoenix.blacklist.client.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RestController;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
public @interface MSApiV1Blacklist {
    String PATH = "/{tenant-id}/risk/v1";
    String GLOBAL_PATH = "/global/risk/v1";
    String SYS_ORG_PATH = "/{sys_org_id}/risk/v1/sensitive";
    String NAME = "phoenix-blacklist-service";
}
