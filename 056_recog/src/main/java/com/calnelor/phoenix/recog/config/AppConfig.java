/*
 * Holds static settings read from the Spring Environment that AppEnviroment captures, plus two
 * JetBrick templates loaded once. All fields are set when the class initializes. If AppConfig is
 * touched before AppEnviroment.setEnvironment has run, properties is null, getProperty throws and
 * class initialization fails.
 */
package com.calnelor.phoenix.recog.config;

import jetbrick.template.JetEngine;
import jetbrick.template.JetTemplate;

import org.springframework.core.env.Environment;

/**
 * application config
 *
 * @description: application config
 */
public class AppConfig {

    private AppConfig() {
    }

    /**
     * Static initializers run in textual order, so this field must stay above the constants that
     * read it.
     */
    private static Environment properties = AppEnviroment.environment;
    /*任务信息url*/
    public static final String API_TASKINFOURL = properties.getProperty("api.taskinfoUrl");
    /*鉴权服务url*/
    public static final String TOKEN_URL = properties.getProperty("api.tokenUrl");
    /*创建url*/
    public static final String CREATE_URL = properties.getProperty("api.url");
    /*接发票回调url*/
    public static final String CALLBACKURL = properties.getProperty("api.callbackUrl");
    /*系统title名称*/
    public static final String TITLE = properties.getProperty("api.title");

    /**
     * Declared before the two templates because their initializers call it.
     */
    private static final JetEngine JET_ENGINE = JetEngine.create();

    /**
     * 发票验证失败的模板
     */
    public static final JetTemplate INVOICE_VERIFY_FAILED_TEMPLATE = JET_ENGINE.getTemplate("/template/invoice-verify-failed.html");

    /**
     * 发票重复的模板
     */
    public static final JetTemplate INVOICE_DUPLICATE_TEMPLATE = JET_ENGINE.getTemplate("/template/invoice-duplicate.html");
}
