/*
 * Periodically snapshots the Spring bean named asyncExecutor and formats its pool sizes, task
 * counts, queue length and shutdown flags into one message. It logs that message at warn level
 * when the queue holds more than a quarter of the configured capacity, otherwise at debug.
 */
package com.calnelor.phoenix.recog.common.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * 检查线程池配置.
 */
@EnableScheduling
public class AsyncThreadPoolChecker {

  private static final Logger log = LoggerFactory.getLogger(AsyncThreadPoolChecker.class);

  @Autowired
  @Qualifier("asyncExecutor")
  private Executor executor;

  /**
   * Configured capacity, default 1000. It is only printed and used for the warn threshold; it is
   * not read from the executor's own queue.
   */
  @Value("${spring.async.blockQueueSize:1000}")
  private int blockQueueSize;

  /**
   * 定时检查线程池状态.
   */
  @Scheduled(cron = "0/300 * * * * ?")
  public void checkAsyncThreadPool() {
    // Requires the bean to be a ThreadPoolExecutor; any other Executor makes this cast throw
    // ClassCastException on every run.
    final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;
    final long queueSize = threadPoolExecutor.getQueue().size();
    final String msg =
        String.format("线程池健康检查 "
                + "名称: asyncExecutor "
                + "池大小: %d (当前活动线程数: %d, 核心线程的数量: %d, 允许的最大线程数: %d, 曾经创建过的最大线程数: %d), "
                + "需要执行的总任务数: %d (完成任务数: %d)(队列总大小: %d 排队线程数: %d) "
                + "Executor status:(isShutdown:%s, isTerminated:%s, isTerminating:%s)",
            threadPoolExecutor.getPoolSize(),
            threadPoolExecutor.getActiveCount(),
            threadPoolExecutor.getCorePoolSize(),
            threadPoolExecutor.getMaximumPoolSize(),
            threadPoolExecutor.getLargestPoolSize(),
            threadPoolExecutor.getTaskCount(),
            threadPoolExecutor.getCompletedTaskCount(),
            blockQueueSize,
            queueSize,
            threadPoolExecutor.isShutdown(),
            threadPoolExecutor.isTerminated(),
            threadPoolExecutor.isTerminating());

    // Integer division: with the default of 1000 the threshold is 250, so 251 queued tasks warn,
    // while 250 only log at debug.
    final long warnQueueSize = blockQueueSize / 4;
    if (queueSize > warnQueueSize) {
      //告警，队列线程数超过总队列大小的四分之一
      log.warn("警告！线程池: asyncExecutor 排队线程数超过总队列大小四分之一!! {}", msg);
    } else {
      // The message is built on every run even when debug output is disabled.
      log.debug(msg);
    }
  }
}
