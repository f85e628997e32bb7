/*
 * Stream helpers built from lambdas.
 */
package com.calnelor.phoenix.tools.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class LambdaUtil {

    private LambdaUtil() {
    }

    /**
     * 按key去重的过滤条件：每个key只放行第一次遇到的元素。每次调用得到一个新的条件，key不能为null
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        // A concurrent set lets the predicate work in parallel streams. It grows with every
        // distinct key and is never cleared.
        Set<Object> seen = ConcurrentHashMap.newKeySet();
        // add returns false for a key already seen, and that drops the element.
        return t -> seen.add(keyExtractor.apply(t));
    }
}
