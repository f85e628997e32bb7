// Stand-in for the maker's xplatframework library (not served): enum with a code and a message, written from its callers.
package com.calnelor.xplatframework.enums;

public interface IEnum {

    int code();

    String message();
}
