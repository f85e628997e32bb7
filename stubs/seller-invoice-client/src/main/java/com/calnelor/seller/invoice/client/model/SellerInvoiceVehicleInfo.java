// Stand-in for the seller invoice service's client (not served): model SellerInvoiceVehicleInfo, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class SellerInvoiceVehicleInfo {

    private String certificationNo;
    private String chargeTaxAuthorityCode;
    private String chargeTaxAuthorityName;
    private String commodityInspectionNo;
    private Integer credentialType;
    private String engineNo;
    private String importCertificateNo;
    private String manufacturerName;
    private String maxCapacity;
    private String productionArea;
    private String taxPaidProof;
    private String tonnage;
    private String vehicleBrand;
    private String vehicleNo;
    private String vehicleType;
}
