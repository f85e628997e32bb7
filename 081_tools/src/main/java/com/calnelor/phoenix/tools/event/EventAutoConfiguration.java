package com.calnelor.phoenix.tools.event;

import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * 自定义事件配置：开启异步，让@Async的事件监听和异步事务调用在线程池中执行
 */
@Configuration
@EnableAsync
public class EventAutoConfiguration {
}
