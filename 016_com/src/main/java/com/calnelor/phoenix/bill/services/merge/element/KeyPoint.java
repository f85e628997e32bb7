/*
 * Extends Point with a settable string key so that it satisfies Element; the key stays null until
 * setKey is called.
 */
package com.calnelor.phoenix.bill.services.merge.element;

public class KeyPoint extends Point implements Element {
    private String key;

    @Override
    public String getKey() {
        return this.key;
    }

    public KeyPoint() {
    }

    public void setKey(final String key) {
        this.key = key;
    }
}
