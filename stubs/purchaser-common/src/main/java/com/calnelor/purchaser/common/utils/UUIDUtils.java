// Stand-in for the maker's purchaser-common library (not served): id helpers, written from its callers.
package com.calnelor.purchaser.common.utils;

import java.util.UUID;

public class UUIDUtils {

    /**
     * A random UUID without its hyphens: 32 hex characters.
     */
    public static String shortUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
