// Stand-in for the maker's phoenix-oss library (not served): business area that prefixes object keys, written from its callers.
package com.calnelor.phoenix.oss;

public enum Module {

    PURCHASER("purchaser"),

    SELLER("seller");

    private final String value;

    Module(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
