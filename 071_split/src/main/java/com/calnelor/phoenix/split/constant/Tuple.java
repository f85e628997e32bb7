/*
 * An immutable pair: both fields are set once in the constructor and there are no setters; either
 * value may be null.
 */
package com.calnelor.phoenix.split.constant;

/**
 * 二元组
 */
public class Tuple<F, S> {

    private final F first;

    private final S second;

    public Tuple(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
