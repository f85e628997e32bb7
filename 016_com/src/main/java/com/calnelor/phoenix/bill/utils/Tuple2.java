package com.calnelor.phoenix.bill.utils;

/**
 * An immutable pair; either value may be null.
 */
public class Tuple2<A, B> {

    public final A one;

    public final B two;

    public Tuple2(A one, B two) {
        this.one = one;
        this.two = two;
    }

    public static <A, B> Tuple2<A, B> of(A one, B two) {
        return new Tuple2<>(one, two);
    }
}
