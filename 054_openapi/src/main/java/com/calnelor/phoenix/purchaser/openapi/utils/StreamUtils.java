/*
 * Thin wrappers over Java streams that turn a collection into a list, map, number or boolean in
 * one call. Only toMap guards against a null collection, so passing null to any other method
 * throws NullPointerException.
 */
package com.calnelor.phoenix.purchaser.openapi.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.math.NumberUtils;

public final class StreamUtils {
    /**
     * @param coll      集合
     * @param predicate 函数
     */
    public static <T> List<T> filter(final Collection<T> coll, final Predicate<T> predicate) {
        return coll.stream().filter(predicate).collect(Collectors.toList());
    }

    /**
     * @param coll     集合
     * @param function 函数
     */
    public static <T, R> List<R> map(final Collection<T> coll, final Function<T, R> function) {
        return coll.stream().map(function).collect(Collectors.toList());
    }

    /**
     * @param coll     集合
     * @param function 函数
     */
    public static <T, R> List<R> flatMap(final Collection<T> coll, final Function<T, Stream<R>> function) {
        return coll.stream().flatMap(function).collect(Collectors.toList());
    }

    /**
     * Maps, then removes duplicates by equals while keeping first-seen order, so values a, b, a
     * give a, b.
     */
    public static <T, R> List<R> distinct(final Collection<T> coll, final Function<T, R> function) {
        return coll.stream().map(function).distinct().collect(Collectors.toList());
    }

    /**
     * An empty collection yields 0, which cannot be told apart from a real maximum of 0.
     * All-negative input such as -3 and -1 returns -1.
     */
    public static <T> Integer maxInt(final Collection<T> coll, final ToIntFunction<T> function) {
        return coll.stream().mapToInt(function).max().orElse(NumberUtils.INTEGER_ZERO);
    }

    /**
     * The sum is an int, so totals past Integer.MAX_VALUE wrap around to negative numbers.
     */
    public static <T> Integer sumInt(final Collection<T> coll, final ToIntFunction<T> function) {
        return coll.stream().mapToInt(function).sum();
    }

    public static <K, V> Map<K, List<V>> groupingBy(Collection<V> collection, final Function<V, K> function) {
        return collection.stream().collect(Collectors.groupingBy(function));
    }

    /**
     * Null or empty input returns an immutable empty map. Otherwise, two elements with the same
     * key throw IllegalStateException instead of one replacing the other.
     */
    public static <K, V> Map<K, V> toMap(Collection<V> collection, final Function<V, K> function) {
        if (CollectionUtils.isEmpty(collection)) {
            return Collections.emptyMap();
        }
        return collection.stream().collect(Collectors.toMap(function, Function.identity()));
    }

    /**
     * On an empty collection anyMatch is false, while allMatch and noneMatch are true.
     */
    public static <T> boolean anyMatch(final Collection<T> coll, final Predicate<T> predicate) {
        return coll.stream().anyMatch(predicate);
    }

    public static <T> boolean allMatch(final Collection<T> coll, final Predicate<T> predicate) {
        return coll.stream().allMatch(predicate);
    }

    public static <T> boolean noneMatch(final Collection<T> coll, final Predicate<T> predicate) {
        return coll.stream().noneMatch(predicate);
    }
}
