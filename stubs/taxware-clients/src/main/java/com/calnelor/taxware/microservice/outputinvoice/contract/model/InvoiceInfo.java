// Stand-in for the maker's output invoice service contract (not served): an invoice of a make-out result, pid being the pre-invoice id, written from its callers.
package com.calnelor.taxware.microservice.outputinvoice.contract.model;

import lombok.Data;

@Data
public class InvoiceInfo {

    private String pid;

    private String invoiceNo;

    private String invoiceCode;

    private StatusInfo statusInfo;
}
