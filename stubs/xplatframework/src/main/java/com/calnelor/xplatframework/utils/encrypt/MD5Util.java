// Stand-in for the maker's xplatframework library (not served): MD5 digest helper, written from its callers.
package com.calnelor.xplatframework.utils.encrypt;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

public final class MD5Util {

    private MD5Util() {
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String encode(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
