/*
 * Holds one vehicle record tied to an invoice as plain fields with getters and setters, adding
 * nothing to BaseEntity beyond these columns. Every String setter trims its argument and keeps
 * null as null. The Long and Integer setters store their value unchanged, so each getter returns
 * what the last setter call stored.
 */
package com.calnelor.phoenix.recog.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

public class RecInvoiceVehicleEntity extends BaseEntity {
    /**
     * Refers to the owning invoice. It matches the invoiceId property named in the INVOICE_ID
     * conditions of RecInvoiceVehicleExample.
     */
    private Long invoiceId;

    private String vehicleType;

    private String vehicleBrand;

    private String productionArea;

    private String certificateNo;

    private String importCertNo;

    private String inspectionNo;

    private String engineNo;

    private String vin;

    /**
     * Tonnage is kept as text, not as a number. Any unit or formatting in the input is stored as
     * given, apart from trimmed surrounding whitespace.
     */
    private String tonnage;

    /**
     * maxCapacity and status are Integer and may be null. Their setters do no trimming and no
     * range check.
     */
    private Integer maxCapacity;

    private String taxAuthName;

    private String taxAuthCode;

    private String taxPaidProof;

    private Integer status;

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        // trim() strips leading and trailing whitespace, so " ABC " is stored as "ABC". An
        // all-space value becomes the empty string rather than null. Every String setter below
        // follows this pattern.
        this.vehicleType = vehicleType == null ? null : vehicleType.trim();
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand == null ? null : vehicleBrand.trim();
    }

    public String getProductionArea() {
        return productionArea;
    }

    public void setProductionArea(String productionArea) {
        this.productionArea = productionArea == null ? null : productionArea.trim();
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo == null ? null : certificateNo.trim();
    }

    public String getImportCertNo() {
        return importCertNo;
    }

    public void setImportCertNo(String importCertNo) {
        this.importCertNo = importCertNo == null ? null : importCertNo.trim();
    }

    public String getInspectionNo() {
        return inspectionNo;
    }

    public void setInspectionNo(String inspectionNo) {
        this.inspectionNo = inspectionNo == null ? null : inspectionNo.trim();
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo == null ? null : engineNo.trim();
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        // The VIN is trimmed like the other text fields but is not upper-cased or validated. Its
        // case and length are whatever the caller passed.
        this.vin = vin == null ? null : vin.trim();
    }

    public String getTonnage() {
        return tonnage;
    }

    public void setTonnage(String tonnage) {
        this.tonnage = tonnage == null ? null : tonnage.trim();
    }

    public Integer getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(Integer maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public String getTaxAuthName() {
        return taxAuthName;
    }

    public void setTaxAuthName(String taxAuthName) {
        this.taxAuthName = taxAuthName == null ? null : taxAuthName.trim();
    }

    public String getTaxAuthCode() {
        return taxAuthCode;
    }

    public void setTaxAuthCode(String taxAuthCode) {
        this.taxAuthCode = taxAuthCode == null ? null : taxAuthCode.trim();
    }

    public String getTaxPaidProof() {
        return taxPaidProof;
    }

    public void setTaxPaidProof(String taxPaidProof) {
        this.taxPaidProof = taxPaidProof == null ? null : taxPaidProof.trim();
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
