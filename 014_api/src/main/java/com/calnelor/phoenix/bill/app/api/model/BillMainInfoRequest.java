/*
 * Request for a bill's main information, by bill number and seller tax number.
 */
package com.calnelor.phoenix.bill.app.api.model;

import lombok.Data;

@Data
public class BillMainInfoRequest {
    private String salesbillNo;

    private String sellerTaxNo;
}
