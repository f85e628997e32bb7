/*
 * Serves Prometheus metrics at metricsPath and defines two recognition metrics: a counter of
 * recorded events and a gauge of tasks in flight. prometheusAnalyze increments the counter on each
 * call that does not fail, then moves the gauge up or down depending on step and status. The
 * constants are the step, status and error values callers pass in. Both metric beans are injected
 * back into this class after registering with the default CollectorRegistry.
 */
package com.calnelor.phoenix.recog.config;

import com.calnelor.phoenix.tools.util.NullableUtil;

import io.prometheus.client.Counter;
import io.prometheus.client.Gauge;
import io.prometheus.client.exporter.MetricsServlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PrometheusConfiguration {
    private static final Logger log = LoggerFactory.getLogger(PrometheusConfiguration.class);

    @Value("${env.metricsPath:prometheus}")
    private String metricsPath;

    @Autowired
    @Qualifier("recogCounter")
    private Counter counter;

    @Autowired
    @Qualifier("recogGauge")
    private Gauge gauge;

    /**
     * 发送识别标识
     */
    public static final String SEND_RECOG ="0";
    /**
     * 识别结果返回标识
     */
    public static final String RECEIVE_RESULT ="1";

    /**
     * 成功
     */
    public static final String SUCCESS = "1";
    /**
     * 失败
     */
    public static final String FAIL = "0";


    /**
     * 错误码
     */
    public static final String FAIL_CODE ="10000";

    public static final String EXCEPTION_CODE="10001";

    /**
     * 错误信息
     */
    public static final String FAIL_MESSAGE="云识别失败";

    @Bean
    public ServletRegistrationBean servletRegistrationBean() {

        // MetricsServlet serves the default registry, where both metrics below register.
        return new ServletRegistrationBean(new MetricsServlet(), metricsPath);
    }

    @Bean("recogCounter")
    public Counter recogCounter() {

        // register() adds the metric to the default registry. Registering the same name twice in
        // one JVM throws, so each bean must be created only once.
        final Counter counter = Counter.build()
                .name("standard_purchaser_recog_total")
                .labelNames("groupCode","groupId","taxNo","companyName","status","step","original","bizType","errorCode","errorMessage")
                .help("recog_counter")
                .register();

        return counter;
    }

    @Bean("recogGauge")
    public Gauge recogGauge() {

        // taskId takes the place of the counter's step and original labels, so each task gets its
        // own gauge series.
        final Gauge gauge = Gauge.build()
                .name("standard_purchaser_recog_ing_total")
                .labelNames("groupCode","groupId","taxNo","companyName","status","taskId","bizType","errorCode","errorMessage")
                .help("recog_gauge")
                .register();

        return gauge;
    }

    /**
     * fileUrl is used only in the error log.
     */
    public void prometheusAnalyze(String fileUrl, String groupCode, String groupId, String taxNo,
                                  String companyName, String status,String step,String original,
                                  String taskId,String bizType,String errorCode,String errorMessage){
        try {
            // taxNo and companyName fall back to an empty string. Other labels pass through
            // unchanged, and a null value makes labels() throw, which the catch below logs.
            counter.labels( groupCode, groupId, NullableUtil.toStringValue(taxNo,""), NullableUtil.toStringValue(companyName,""),
                    status, step, original, bizType, errorCode, errorMessage).inc();
            // Step "0" with status "1" increments the gauge, step "1" decrements it whatever the
            // status, and step "0" with status "0" leaves it alone. The decrement hits the same
            // series only if all nine label values match the earlier increment. A null step throws
            // here and is logged.
            if(step.equals(RECEIVE_RESULT)){
                gauge.labels( groupCode, groupId, NullableUtil.toStringValue(taxNo,""), NullableUtil.toStringValue(companyName,""),
                        status,taskId, bizType, errorCode, errorMessage).dec();
            }else if(status.equals(SUCCESS)) {
                gauge.labels( groupCode, groupId, NullableUtil.toStringValue(taxNo,""), NullableUtil.toStringValue(companyName,""),
                        status,taskId, bizType, errorCode, errorMessage).inc();
            }
        } catch (Exception pe) {
            // With two placeholders and two arguments, SLF4J prints the exception as text in the
            // second placeholder rather than as a stack trace.
            log.error("业务指标收集失败,文件地址:{},原因: {}", fileUrl,pe);
        }
    }
}
