package com.calnelor.phoenix.bill.services.adapter.model

/**
 * One item of an invoice the bizorder service returns. Its properties are copied by name into
 * BillInvoiceItem, which holds none yet, so none are declared here.
 */
class InvoiceItemDto
