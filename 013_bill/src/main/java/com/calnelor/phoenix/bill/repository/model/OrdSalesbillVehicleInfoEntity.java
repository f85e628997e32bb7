/*
 * Holds one row of vehicle details tied to a sales bill and to one item on that bill, as plain
 * fields with a getter and a setter each and no logic between them. Every field is a reference or
 * boxed type, so each one starts as null, and null means "not set" rather than zero or empty text.
 * The setters store what they receive unchanged, with no checks, so any validation or trimming has
 * to happen before a value reaches this object.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

public class OrdSalesbillVehicleInfoEntity extends BaseEntity {
    /**
     * Each text field here is stored exactly as passed, with no length limit, trimming or format
     * check in this class.
     */
    private String certificationNo;

    private String chargeTaxAuthorityCode;

    private String chargeTaxAuthorityName;

    private String commodityInspectionNo;

    /**
     * Boxed Integer, so null means no value was given; nothing in this class limits which numbers
     * are allowed or says what each number stands for.
     */
    private Integer credentialType;

    private String engineNo;

    private String identificationId;

    private String importCertificateNo;

    private String manufacturerName;

    /**
     * Stored as text rather than as a number, like tonnage, so nothing here checks that it parses,
     * has a unit or is non-negative.
     */
    private String maxCapacity;

    private String productionArea;

    /**
     * Long keys that link the row to a bill, an item on it and a seller group; as boxed values
     * they stay null until set, so code that unboxes them into a primitive long must check for
     * null first or it will throw NullPointerException.
     */
    private Long salesbillId;

    private Long salesbillItemId;

    private Long sellerGroupId;

    private String taxPaidProof;

    private String tonnage;

    private String vehicleBrand;

    private String vehicleNo;

    private String vehicleType;

    /**
     * Getters return the stored value with no default substituted, so a field that was never set
     * comes back as null.
     */
    public String getCertificationNo() {
        return certificationNo;
    }

    public void setCertificationNo(String certificationNo) {
        this.certificationNo = certificationNo;
    }

    public String getChargeTaxAuthorityCode() {
        return chargeTaxAuthorityCode;
    }

    public void setChargeTaxAuthorityCode(String chargeTaxAuthorityCode) {
        this.chargeTaxAuthorityCode = chargeTaxAuthorityCode;
    }

    public String getChargeTaxAuthorityName() {
        return chargeTaxAuthorityName;
    }

    public void setChargeTaxAuthorityName(String chargeTaxAuthorityName) {
        this.chargeTaxAuthorityName = chargeTaxAuthorityName;
    }

    public String getCommodityInspectionNo() {
        return commodityInspectionNo;
    }

    public void setCommodityInspectionNo(String commodityInspectionNo) {
        this.commodityInspectionNo = commodityInspectionNo;
    }

    public Integer getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(Integer credentialType) {
        this.credentialType = credentialType;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getIdentificationId() {
        return identificationId;
    }

    public void setIdentificationId(String identificationId) {
        this.identificationId = identificationId;
    }

    public String getImportCertificateNo() {
        return importCertificateNo;
    }

    public void setImportCertificateNo(String importCertificateNo) {
        this.importCertificateNo = importCertificateNo;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(String maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public String getProductionArea() {
        return productionArea;
    }

    public void setProductionArea(String productionArea) {
        this.productionArea = productionArea;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    /**
     * Accepts null as well as any Long; nothing here ties this value to salesbillItemId or
     * sellerGroupId, so setting one never changes the others.
     */
    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public Long getSalesbillItemId() {
        return salesbillItemId;
    }

    public void setSalesbillItemId(Long salesbillItemId) {
        this.salesbillItemId = salesbillItemId;
    }

    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public void setSellerGroupId(Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    public String getTaxPaidProof() {
        return taxPaidProof;
    }

    public void setTaxPaidProof(String taxPaidProof) {
        this.taxPaidProof = taxPaidProof;
    }

    public String getTonnage() {
        return tonnage;
    }

    /**
     * The value is kept as given, for example "1.5", so any arithmetic on tonnage must first parse
     * it and handle text that is not a number.
     */
    public void setTonnage(String tonnage) {
        this.tonnage = tonnage;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
