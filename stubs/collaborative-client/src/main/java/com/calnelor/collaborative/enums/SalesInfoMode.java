// Stand-in for the maker's collaborative client (not served): which sales bill data goes with an invoice cooperation, written from its callers.
package com.calnelor.collaborative.enums;

public enum SalesInfoMode {

    /**
     * The sales bill heads only.
     */
    SALES_BILL_MAIN,

    /**
     * The sales bills with their items.
     */
    SALES_BILL_ITEM
}
