/*
 * Spring bean that hands out random non-negative long ids, one at a time or as an array of
 * independent draws.
 */
package com.calnelor.phoenix.generator;

import org.apache.commons.lang3.RandomUtils;
import org.springframework.stereotype.Component;

@Component
public class IDGenerator {

    /**
     * 返回非负随机long
     */
    public Long nextId() {
        return RandomUtils.nextLong();
    }

    /**
     * 返回count个非负随机long
     */
    public long[] nextId(int count) {
        // A zero count gives an empty array; a negative count makes the array allocation throw.
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = nextId();
        }
        return ids;
    }
}
