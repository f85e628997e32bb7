package com.calnelor.phoenix.casm.model.invoiceinfo;

/**
 * 客商的开票信息, as the invoice-info package names it: the same model as
 * com.calnelor.phoenix.casm.model.MsCasInvoiceInfo, so either can be saved with a customer.
 */
public class MsCasInvoiceInfo extends com.calnelor.phoenix.casm.model.MsCasInvoiceInfo {
}
