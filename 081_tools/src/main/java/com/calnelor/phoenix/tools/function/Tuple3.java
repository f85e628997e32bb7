/*
 * Adds a third slot to Tuple2 and overrides only _3, so _4 and _5 stay empty.
 */
package com.calnelor.phoenix.tools.function;

import java.util.Optional;

/**
 * 三元组，第四个及以后的元素为空
 */
public class Tuple3<V1, V2, V3> extends Tuple2<V1, V2> {

    private final V3 v3;

    public Tuple3(V1 v1, V2 v2, V3 v3) {
        super(v1, v2);
        this.v3 = v3;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T3> Optional<T3> _3() {
        return Optional.ofNullable((T3) v3);
    }
}
