// Stand-in for the maker's receipt-server client library (not served): whether a merge may leave a negative item, written from its callers.
package com.calnelor.receipt.enums;

public enum ForbidNegativeEnum {
    FORBID
}
