/*
 * Two-value tuple whose accessors wrap each slot in an Optional. A slot is empty when its value is
 * null, and slots 3 to 5 are always empty.
 */
package com.calnelor.phoenix.tools.function;

import java.util.Optional;

/**
 * 二元组，第三个及以后的元素为空
 */
public class Tuple2<V1, V2> extends Tuple {

    private final V1 v1;

    private final V2 v2;

    public Tuple2(V1 v1, V2 v2) {
        this.v1 = v1;
        this.v2 = v2;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T1> Optional<T1> _1() {
        // The cast is unchecked and T1 is chosen by the caller, so a wrong type shows up as
        // ClassCastException only where the value is used.
        return Optional.ofNullable((T1) v1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T2> Optional<T2> _2() {
        return Optional.ofNullable((T2) v2);
    }

    @Override
    public <T3> Optional<T3> _3() {
        return Optional.empty();
    }

    @Override
    public <T4> Optional<T4> _4() {
        return Optional.empty();
    }

    @Override
    public <T5> Optional<T5> _5() {
        return Optional.empty();
    }
}
