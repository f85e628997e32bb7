/*
 * Spring calls setEnvironment when it creates this bean and fills a static id that static code
 * reads back. The id is app.id if set, else spring.application.name, else empty.
 */
package com.calnelor.phoenix.tools.util;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 应用标识：取配置app.id，没有时取spring.application.name，用于区分不同应用的同名锁
 */
@Component
public class AppIdDefiner implements EnvironmentAware {

    /**
     * Static so callers need no bean. If two contexts in one class loader create this bean, the
     * last one to set the id wins.
     */
    private static String simpleId = "";

    @Override
    public void setEnvironment(Environment environment) {
        simpleId = environment.getProperty("app.id", environment.getProperty("spring.application.name", ""));
    }

    /**
     * Empty until Spring has created this bean.
     */
    public static String getSimpleId() {
        return simpleId;
    }
}
