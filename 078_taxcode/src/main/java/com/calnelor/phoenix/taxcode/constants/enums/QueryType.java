/*
 * Two query sources, MYSQL and ES, chosen by name.
 */
package com.calnelor.phoenix.taxcode.constants.enums;

public enum QueryType {
    MYSQL, ES
}
