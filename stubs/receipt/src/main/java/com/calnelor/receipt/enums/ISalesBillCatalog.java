// Stand-in for the maker's receipt-server client library (not served): a bill catalog (the list a bill is shown in), written from its callers.
package com.calnelor.receipt.enums;

public interface ISalesBillCatalog {

    Integer value();

    String description();

    String resourceCode();
}
