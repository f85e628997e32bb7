/*
 * The integer status codes 1 and 9, which match TaxCodeStatus NORMAL and DELETED.
 */
package com.calnelor.phoenix.taxcode.constants;

public interface Status {
    int NORMAL  = 1;
    int DELETE = 9;
}
