/*
 * Lombok-generated bean naming a seller tax number and a red letter number.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import lombok.Data;

@Data
public class SyncRedInvoiceRequest {
    private String sellerTaxNo;
    private String redLetterNumber;
}
