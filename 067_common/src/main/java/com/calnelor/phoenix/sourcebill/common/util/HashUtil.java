/*
 * Hashes any mix of values with 128-bit Murmur3 into a 32-character hex string.
 */
package com.calnelor.phoenix.sourcebill.common.util;

import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

/**
 * <p>
 * Hash工具类.
 */
public class HashUtil {

    private static final HashFunction murmur128 = Hashing.murmur3_128();

    public static String murmur128Hash(Object ... factors) {
        if (factors == null) {
            return null;
        }
        Hasher hasher = murmur128.newHasher();
        for (Object factor : factors) {
            // Each factor goes in as its String.valueOf text with no separator, so a null element
            // counts as "null" and ("ab","c") hashes the same as ("a","bc").
            hasher.putString(String.valueOf(factor), StandardCharsets.UTF_8);
        }
        return hasher.hash().toString();
    }
}
