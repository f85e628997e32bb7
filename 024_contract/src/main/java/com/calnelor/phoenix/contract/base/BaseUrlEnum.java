/*
 * Contract for URL enums: a String value together with prefix and suffix parts.
 */
package com.calnelor.phoenix.contract.base;

public interface BaseUrlEnum extends BaseEnum<String>{

    String getPrefix();

    String getSuffix();
}
