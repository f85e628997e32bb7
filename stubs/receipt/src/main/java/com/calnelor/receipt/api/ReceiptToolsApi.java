// Stand-in for the maker's receipt-server client library (not served): merge tool endpoints of receipt-server; no caller in the tree calls one of them, so none is declared.
package com.calnelor.receipt.api;

public interface ReceiptToolsApi {
}
