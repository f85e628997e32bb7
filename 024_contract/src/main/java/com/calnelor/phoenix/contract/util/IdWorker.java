/*
 * Builds 64-bit ids by shifting the milliseconds since EPOCH left 22 bits and adding a
 * per-millisecond counter. Static state guarded by a class lock keeps the ids strictly rising
 * across all threads.
 */
package com.calnelor.phoenix.contract.util;

/**
 * 雪花算法 id: 41 位毫秒时间戳(自 2020-01-01 起) + 22 位毫秒内序号.
 * 序号为全部实例共用, 所以每次 new IdWorker() 取到的 id 在本进程内也不重复.
 */
public class IdWorker {

    private static final long EPOCH = 1577836800000L;

    private static final long SEQUENCE_BITS = 22L;

    /**
     * Sets the low 22 bits, giving 4194303, which allows up to 4194304 ids per millisecond.
     */
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    private static long lastTimestamp = -1L;

    private static long sequence = 0L;

    public long nextId() {
        synchronized (IdWorker.class) {
            long timestamp = System.currentTimeMillis();
            if (timestamp < lastTimestamp) {
                // The clock went back: keep counting on the last timestamp.
                timestamp = lastTimestamp;
            }
            if (timestamp == lastTimestamp) {
                sequence = (sequence + 1) & SEQUENCE_MASK;
                // When the counter wraps to 0, the loop spins until the clock passes the last
                // millisecond, so no id repeats.
                if (sequence == 0) {
                    while (timestamp <= lastTimestamp) {
                        timestamp = System.currentTimeMillis();
                    }
                }
            } else {
                sequence = 0L;
            }
            lastTimestamp = timestamp;
            // For example, 1000 ms after EPOCH with sequence 5 gives 1000 << 22 | 5 = 4194304005.
            return ((timestamp - EPOCH) << SEQUENCE_BITS) | sequence;
        }
    }
}
