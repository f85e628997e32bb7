/*
 * Meta-annotation carrying a Spring RequestMapping, so any type marked with it gets the shared
 * collaborative service path prefix at runtime.
 */
package com.calnelor.phoenix.collaborative.client.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RequestMapping(MsPhoenixCollaborativeApi.PHOENIX_SERVICE_PATH)
public @interface MsPhoenixCollaborativeApi {
    /**
     * Interface constants are implicitly static and final, so for example
     * /importSuccRedNotification on a marked type resolves to
     * /ms/api/v1/collaborative/importSuccRedNotification.
     */
    String PHOENIX_SERVICE_PATH = "/ms/api/v1/collaborative";
     String PHOENIX_SERVICE_NAME = "phoenix-collaborative-service";
}
