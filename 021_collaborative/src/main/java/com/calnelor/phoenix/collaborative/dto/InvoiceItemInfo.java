/*
 * Exposes the seller invoice item entity as a DTO type, adding no fields.
 */
package com.calnelor.phoenix.collaborative.dto;

import com.calnelor.phoenix.collaborative.repository.model.InvSellerInvoiceItemEntity;

public class InvoiceItemInfo extends InvSellerInvoiceItemEntity {
}
