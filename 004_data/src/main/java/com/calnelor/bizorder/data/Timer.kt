package com.calnelor.bizorder.data

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
    Thread(runnable, "bizorder-timer").apply { isDaemon = true }
}

/**
 * Runs block once after delay milliseconds; the returned function cancels it if it has not run yet.
 */
fun setTimeout(delay: Int, block: () -> Unit): () -> Unit {
    val future = scheduler.schedule(block, delay.toLong(), TimeUnit.MILLISECONDS)
    return { future.cancel(false) }
}
