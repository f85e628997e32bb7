/*
 * Logs a periodic health snapshot of the bill item split executor: pool size, active, core, max
 * and peak threads, task counts, queue capacity and occupancy, and shutdown state. The thread pool
 * configuration creates this instance as a bean and also supplies the ThreadPoolExecutor injected
 * here. When the queued task count passes a quarter of the configured capacity, the snapshot is
 * logged as a warning; otherwise it is logged at debug level.
 */
package com.calnelor.phoenix.bill.configuration.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@EnableScheduling
public class AsyncThreadPoolChecker {

    private static final Logger log = LoggerFactory.getLogger(AsyncThreadPoolChecker.class);

    /**
     * 线程池
     */
    @Autowired
    @Qualifier("BillItemSplitAsync")
    private Executor executor;

    /**
     * 最大的排队任务数
     */
    @Value("${spring.async.blockQueueSize:200}")
    private int blockQueueSize;


    @Scheduled(cron = "0/600 * * * * ?")
    public void checkAsyncThreadPool() {
        // The cast succeeds because the qualified bean is built as a ThreadPoolExecutor.
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)executor;
        /*排队的数量*/
        long queueSize = threadPoolExecutor.getQueue().size();
        /*内容信息*/
        final String msg = String
                .format("票据拆分线程池健康检查 名称: asyncExecutor " +
                                "池大小: %d (当前活动线程数: %d, 核心线程的数量: %d, 允许的最大线程数: %d, 曾经创建过的最大线程数: %d), " +
                                "需要执行的总任务数: %d (完成任务数: %d)(队列总大小: %d 排队线程数: %d) Executor status:(isShutdown:%s, isTerminated:%s, isTerminating:%s)",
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
        /*队列大小四分之一*/
        long warnQueueSize = blockQueueSize / 4;
        // Integer division: the default 200 gives 50, so the 51st queued task triggers the
        // warning.
        if(queueSize > warnQueueSize) {
            log.warn("警告！线程池: {} 排队线程数超过总队列大小四分之一!! {}", ThreadNameConstant.BILL_ITEM_SPLIT, msg);
        } else {
            log.debug(msg);
        }
    }
}
