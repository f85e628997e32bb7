/*
 * Creates the Sensors Analytics client bean from sensor.* properties. It uses a debug consumer
 * when isDebug is set and a batching consumer otherwise, then registers super properties so each
 * event it sends carries the product line, platform type, product name and environment.
 */
package com.calnelor.phoenix.match.config;

import com.sensorsdata.analytics.javasdk.ISensorsAnalytics;
import com.sensorsdata.analytics.javasdk.SensorsAnalytics;
import com.sensorsdata.analytics.javasdk.bean.SuperPropertiesRecord;
import com.sensorsdata.analytics.javasdk.consumer.BatchConsumer;
import com.sensorsdata.analytics.javasdk.consumer.Consumer;
import com.sensorsdata.analytics.javasdk.consumer.DebugConsumer;
import com.sensorsdata.analytics.javasdk.exceptions.InvalidArgumentException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SensorsConfig {

    /**
     * env, serverUrl and isDebug have no default, so startup fails if any of them is missing; the
     * other settings fall back to the defaults after the colon.
     */
    @Value("${sensor.env}")
    private String env;

    @Value("${sensor.serverUrl}")
    private String serverUrl;

    @Value("${sensor.bulkSize:50}")
    private int bulkSize;

    @Value("${sensor.timeoutSec:3}")
    private int timeoutSec;

    @Value("${sensor.maxCacheSize:0}")
    private int maxCacheSize;

    @Value("${sensor.throwException:false}")
    private boolean throwException;

    @Value("${sensor.isDebug}")
    private boolean isDebug;

    /**
     * shutdown is called on this client when the application context closes.
     */
    @Bean(destroyMethod = "shutdown")
    public ISensorsAnalytics init() throws InvalidArgumentException {
        Consumer consumer;
        if(isDebug){
            consumer = new DebugConsumer(serverUrl, true);
        } else {
            //批量消费者
            consumer = new BatchConsumer(serverUrl, bulkSize, maxCacheSize, throwException, timeoutSec);

        }
        SensorsAnalytics sa = new SensorsAnalytics(consumer);
        SuperPropertiesRecord propertiesRecord = SuperPropertiesRecord.builder()
                .addProperty("product_line", "进项产品线")
                .addProperty("platform_type", "web")
                .addProperty("product_name", "配单服务")
                .addProperty("product_env", env)
                .build();

        sa.registerSuperProperties(propertiesRecord);

        return sa;
    }
}
