/*
 * Annotation for use on classes at runtime; because it carries @RestController and @RequestMapping
 * with PATH, Spring treats any class marked with it as a REST controller whose routes sit under
 * PATH.
 */
package com.calnelor.phoenix.recog.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 识别微服务注解 标准微服务API注解，必须加在实现类的输出上
 * 
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(MsApiV1Recog.PATH)
public @interface MsApiV1Recog {
    
    /**
     * Empty prefix, so the mapping adds no base path and routes keep their own paths.
     */
    public final static String PATH = "";
    public final static String NAME = "phoenix-recog-service";

}
