// Stand-in for the maker's xplat-aws library (not served): SQS listener annotation, written from its callers.
package com.calnelor.xplat.aws.spring.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an AbsSQSListener to be registered by @EnableAwsClient and fed from queueName, which gets
 * the prefix configured for namespace (AwsHelper.buildQueueName). A blank queueName registers the
 * bean but polls nothing.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SQSListener {

    String queueName();

    /**
     * Messages fetched per poll, 1 to 10.
     */
    int maxNumberOfMessages() default 10;

    /**
     * Whether message attributes (the sender's properties) are fetched with each message.
     */
    boolean attributeAll() default false;

    String namespace() default "";
}
