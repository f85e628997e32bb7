package com.calnelor.phoenix.tools.function;

import java.util.Optional;

/**
 * Tuple
 *
 */
public abstract class Tuple {
    /**
     * 第一个元素
     *
     * @param <T1> 类型
     * @return 第一个元素
     */
    public abstract <T1> Optional<T1> _1();

    /**
     * 第二个元素
     *
     * @param <T2> 类型
     * @return 第二个元素
     */
    public abstract <T2> Optional<T2> _2();

    /**
     * 第三个元素
     *
     * @param <T3> 类型
     * @return 第三个元素
     */
    public abstract <T3> Optional<T3> _3();

    /**
     * 第4个元素
     *
     * @param <T4> 类型
     * @return 第四个元素
     */
    public abstract <T4> Optional<T4> _4();

    /**
     * 第五个元素
     *
     * @param <T5> 类型
     * @return 第五个元素
     */
    public abstract <T5> Optional<T5> _5();

    /**
     * 二 元 组
     *
     * @param v1   值1
     * @param v2   值2
     * @param <T1> 类型
     * @param <T2> 类型
     * @return 二 元 组结果
     */
    public static <T1, T2> Tuple of(T1 v1, T2 v2) {
        // The result is typed only as Tuple, so the element types are not carried; each _1() or
        // _2() call takes its type from the caller's context.
        return new Tuple2<>(v1, v2);
    }

    /**
     * three-tuple
     *
     * @param v1   值1
     * @param v2   值2
     * @param v3   值3
     * @param <T1> 类型
     * @param <T2> 类型
     * @param <T3> 类型
     * @return 三 元组 结果
     */
    public static <T1, T2, T3> Tuple of(T1 v1, T2 v2, T3 v3) {
        // The number of arguments picks the overload: two values build a Tuple2, three build a
        // Tuple3.
        return new Tuple3<>(v1, v2, v3);
    }
}
