/*
 * Registers an ExecutorService bean named virtualThreadPerTaskExecutor that starts a new virtual
 * thread for each submitted task, with no pool size limit and no queue.
 */
package com.calnelor.phoenix.sourcebill.common.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 虚拟线程.
 */
@Configuration
public class VirtualThreadPoolConfiguration {

  @Bean("virtualThreadPerTaskExecutor")
  public ExecutorService virtualThreadPerTaskExecutor() {
    return Executors.newVirtualThreadPerTaskExecutor();
  }

}
