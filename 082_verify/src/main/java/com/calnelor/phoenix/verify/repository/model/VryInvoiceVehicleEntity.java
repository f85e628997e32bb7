/*
 * Carries one record of vehicle details: type, brand and model, origin, and engine, certificate,
 * inspection, VIN and import certificate numbers. It also holds a tax authority code and name, a
 * tax payment proof, an organization code, and creation and update stamps. It is a plain mutable
 * bean: every field is private and reached only through its matching getter and setter. There is
 * no validation, default or derived value, so each field stays null until its setter is called.
 * Callers fill it field by field and read it back the same way, in any order.
 */
package com.calnelor.phoenix.verify.repository.model;

import java.util.Date;

public class VryInvoiceVehicleEntity {
    /**
     * Boxed Long so an entity that has no assigned key yet holds null rather than zero.
     */
    private Long id;

    private String vehicleType;

    private String brandModel;

    private String origin;

    private String engineNo;

    private String certNo;

    private String inspectionNo;

    private String vin;

    private String importCertNo;

    private String taxAuthCode;

    private String taxAuthName;

    private String taxPaidProof;

    private String organizationCode;

    /**
     * The creation and update audit pairs are independent; nothing here copies the create pair
     * into the update pair or fills either timestamp automatically.
     */
    private Long createUserId;

    private Date createTime;

    private Long updateUserId;

    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getInspectionNo() {
        return inspectionNo;
    }

    public void setInspectionNo(String inspectionNo) {
        this.inspectionNo = inspectionNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getImportCertNo() {
        return importCertNo;
    }

    public void setImportCertNo(String importCertNo) {
        this.importCertNo = importCertNo;
    }

    public String getTaxAuthCode() {
        return taxAuthCode;
    }

    public void setTaxAuthCode(String taxAuthCode) {
        this.taxAuthCode = taxAuthCode;
    }

    public String getTaxAuthName() {
        return taxAuthName;
    }

    public void setTaxAuthName(String taxAuthName) {
        this.taxAuthName = taxAuthName;
    }

    public String getTaxPaidProof() {
        return taxPaidProof;
    }

    public void setTaxPaidProof(String taxPaidProof) {
        this.taxPaidProof = taxPaidProof;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the caller's Date reference as given, so changing that Date object afterwards also
     * changes what getCreateTime returns.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * As with the creation time, the reference is kept rather than copied, so later changes to the
     * passed Date show up through getUpdateTime.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
