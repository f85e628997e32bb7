/*
 * Bundles a seller invoice header, its item rows and a VehicleVo into one query result.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class BillQuerySellerInvoice {
    private BillSellerInvoiceInfo invoice;
    private List<BillInvoiceItem> items;
    private VehicleVo vehicleVo;
}
