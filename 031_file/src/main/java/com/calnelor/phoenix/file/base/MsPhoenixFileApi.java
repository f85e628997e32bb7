/*
 * Composed annotation that turns a type into a REST controller and prefixes all its mappings with
 * FILE_SERVICE_PATH.
 */
package com.calnelor.phoenix.file.base;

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
@RequestMapping(path = MsPhoenixFileApi.FILE_SERVICE_PATH)
public @interface MsPhoenixFileApi {

    /**
     * Base path prepended to the mappings of an annotated controller. For example, a method mapped
     * at /export/saveConfig is served at /ms/api/v1/file/export/saveConfig.
     */
    String FILE_SERVICE_PATH = "/ms/api/v1/file";

    /**
     * Not read by the annotation itself; it is a constant other code can reference.
     */
    String FILE_SERVICE_NAME= "phoenix-file";
}
