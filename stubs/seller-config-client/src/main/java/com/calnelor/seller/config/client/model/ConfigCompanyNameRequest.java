// Stand-in for the seller config service's client (not served): model ConfigCompanyNameRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

/**
 * A company renamed, copied by name from the bill service's BillCompanyNameRequest.
 */
@Data
public class ConfigCompanyNameRequest {

    private int updateBill;

    private String newCompanyName;

    private String oldCompanyName;

    private String companyTaxNo;

    private String businessBillType;
}
