// Stand-in for the maker's xplat-aws library (not served): switch that registers the SQS client and listeners, written from its callers.
package com.calnelor.xplat.aws.spring.annotation;

import com.calnelor.xplat.aws.spring.AwsClientRegistrar;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Registers the SqsService bean and, as beans, every @SQSListener class under packages (which may
 * be ${...} placeholders), and polls their queues while the context runs.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(AwsClientRegistrar.class)
public @interface EnableAwsClient {

    String[] packages() default {};
}
