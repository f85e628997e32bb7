package com.calnelor.phoenix.bill.component.xufuji.typehandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String-keyed map with untyped values; as a LinkedHashMap it iterates in insertion order unless
 * built with accessOrder true.
 */
public class BillExtendMap extends LinkedHashMap<String, Object> {

    /**
     * Constructs an empty <tt>LinkedHashMap</tt> instance with the
     * specified initial capacity and load factor.
     *
     * @param initialCapacity the initial capacity
     * @param loadFactor the load factor
     * @throws IllegalArgumentException if the initial capacity is negative
     * or the load factor is nonpositive
     */
    public BillExtendMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    /**
     * Constructs an empty <tt>LinkedHashMap</tt> instance with the
     * specified initial capacity and a default load factor (0.75).
     *
     * @param initialCapacity the initial capacity
     * @throws IllegalArgumentException if the initial capacity is negative
     */
    public BillExtendMap(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Constructs an empty <tt>LinkedHashMap</tt> instance with the
     * default initial capacity (16) and load factor (0.75).
     */
    public BillExtendMap() {
    }

    /**
     * Copies the mappings from the specified map to this map. Replaces any mappings with the same key.
     * A null map yields an empty map.
     *
     * @param m the map whose mappings are to be stored in this map
     */
    public BillExtendMap(Map<? extends String, ?> m) {
        // A null source gives an empty map here rather than failing in putAll. Capacity is not
        // sized from the source; the default of 16 grows as entries are copied.
        if (m != null) {
            putAll(m);
        }
    }

    /**
     * Constructs an empty <tt>LinkedHashMap</tt> instance with the
     * specified initial capacity, load factor and ordering mode.
     *
     * @param initialCapacity the initial capacity
     * @param loadFactor the load factor
     * @param accessOrder the ordering mode - <tt>true</tt> for
     * access-order, <tt>false</tt> for insertion-order
     * @throws IllegalArgumentException if the initial capacity is negative
     * or the load factor is nonpositive
     */
    public BillExtendMap(int initialCapacity,
                         float loadFactor,
                         boolean accessOrder) {
        // With accessOrder true, get and put move the entry to the end of iteration order.
        super(initialCapacity, loadFactor, accessOrder);
    }

}
