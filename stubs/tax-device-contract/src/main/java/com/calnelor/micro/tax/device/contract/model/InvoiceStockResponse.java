// Stand-in for the maker's tax device service contract (not served): invoice stock query response, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import lombok.Data;

@Data
public class InvoiceStockResponse {

    private ResponseHead head;
}
