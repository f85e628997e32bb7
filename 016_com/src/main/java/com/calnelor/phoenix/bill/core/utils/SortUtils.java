/*
 * Sorts the list in place so that elements whose key sits earlier in orderList come first, and
 * elements whose key is absent go last. List.sort is stable, so absent elements keep their
 * relative order.
 */
package com.calnelor.phoenix.bill.core.utils;

import java.util.List;
import java.util.function.Function;

public class SortUtils {

    public static <T> void sort(List<T> list, List<Long> orderList, Function<T, Long> func) {

        final int size = list.size();

        final Function<T, Integer> func1 = o -> {
            final int i = orderList.indexOf(func.apply(o));
            return i != -1 ? size - i : i;
        };

        list.sort((o1, o2) -> func1.apply(o2) - func1.apply(o1));
    }
}
