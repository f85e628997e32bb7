/*
 * The @Import on this annotation hands the annotated startup class to
 * EnablePurConfigurationImport. That selector reads value and registers the listed classes as
 * configuration.
 */
package com.calnelor.phoenix.tools.enable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 按需装配：把value中列出的AutoConfiguration配置类导入启动类所在的上下文
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(EnablePurConfigurationImport.class)
public @interface EnablePurConfiguration {

    /**
     * The compiler accepts only AutoConfiguration subtypes here. An empty array imports nothing.
     */
    Class<? extends AutoConfiguration>[] value();
}
