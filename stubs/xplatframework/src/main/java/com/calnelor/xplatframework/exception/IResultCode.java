// Stand-in for the maker's xplatframework library (not served): result code contract, written from its callers.
package com.calnelor.xplatframework.exception;

public interface IResultCode {

    Integer getCode();

    String getMessage();
}
