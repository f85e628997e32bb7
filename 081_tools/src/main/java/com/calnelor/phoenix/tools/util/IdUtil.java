/*
 * Fast random identifiers in UUID form, without dashes.
 */
package com.calnelor.phoenix.tools.util;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class IdUtil {

    private IdUtil() {
    }

    /**
     * 不带横线的随机UUID（32位十六进制），用ThreadLocalRandom生成，不用于安全场景
     */
    public static String fastSimpleUUID() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // version 4, IETF variant, as UUID.randomUUID() sets them
        long most = (random.nextLong() & ~0xF000L) | 0x4000L;
        // The top two bits are forced to 10 for the IETF variant, and the remaining 62 bits stay
        // random.
        long least = (random.nextLong() & 0x3FFFFFFFFFFFFFFFL) | 0x8000000000000000L;
        // Removing the dashes leaves 32 lowercase hex digits.
        return new UUID(most, least).toString().replace("-", "");
    }
}
