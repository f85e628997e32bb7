package com.calnelor.phoenix.bill.services.merge.element;

/**
 * Contract for objects identified by a single string key.
 */
public interface Element {

    /**
     * return the key
     */
    String getKey();
}
