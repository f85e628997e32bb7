// Stand-in for the maker's collaborative client (not served): where a cooperated invoice is sent, written from its callers.
package com.calnelor.collaborative.enums;

public enum InvoiceSendType {

    ERP
}
