package com.calnelor.phoenix.generator;

import org.apache.commons.lang3.RandomUtils;
import org.springframework.stereotype.Component;

@Component
public class IDGenerator {

    /**
     * 返回非负随机long
     */
    public Long nextId() {
        // Random in [0, Long.MAX_VALUE), so ids carry no creation order.
        return RandomUtils.nextLong();
    }
}
