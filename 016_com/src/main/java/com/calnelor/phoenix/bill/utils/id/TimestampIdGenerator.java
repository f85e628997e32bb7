/*
 * Builds ids from the current milliseconds shifted left 20 bits plus a counter, and recovers the
 * milliseconds from an id.
 */
package com.calnelor.phoenix.bill.utils.id;

import java.time.Instant;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.concurrent.ThreadSafe;

/**
 * 时间戳型的 数据的唯一id生成器
 */
@ThreadSafe
final class TimestampIdGenerator {

  private static final AtomicLong OFFSET = new AtomicLong(0L);

    /**
     * 2^20
     * 1048576
     */
  private static final int BITS = 20;

  private static final long MAX_COUNT_PER_MILLIS = 1L << BITS;

  /**
   * 当前毫秒时间戳左移 BITS 位后加上自增数，自增数达到上限时归零
   */
  protected static long nextId() {
    final long currentTime = System.currentTimeMillis();
    // The counter is shared by all threads and milliseconds and is not reset each millisecond. It
    // wraps to 0 under the lock once it reaches 2^20.
    long count = OFFSET.incrementAndGet();
    while (count >= MAX_COUNT_PER_MILLIS) {
      synchronized (TimestampIdGenerator.class) {
        if (OFFSET.get() >= MAX_COUNT_PER_MILLIS) {
          OFFSET.set(0);
        }
      }
      count = OFFSET.incrementAndGet();
    }
    return (currentTime << BITS) + count;
  }

  /**
   * Dividing drops the counter: 1000 ms with count 5 gives 1048576005, which divides back to 1000.
   */
  protected static Instant getApproximateTime(long timestampId) {
    // using ms as the magnitude, keep the same with time based id
    return Instant.ofEpochMilli(timestampId / MAX_COUNT_PER_MILLIS);
  }

}
