/*
 * Holds one motor-vehicle record linked to a sales bill and one of its items, as a mutable bean
 * whose getters and setters store values exactly as given. Equality and hashing use all eighteen
 * fields, each compared in a null-safe way, and the string form prints them all. Most text fields
 * start as empty strings and the capacity starts at zero, while the three identifiers and the
 * credential type start as null. So a freshly built instance and one filled from another source
 * may differ only in null versus empty values, and they will not be equal.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * The Swagger annotations only describe the model and each property for generated API
 * documentation; they add no validation, so any value, including null, can be set on any field.
 */
@ApiModel(description = "机动车信息")
public class VehicleVo {

  /**
   * Left without an initial value, so it stays null until set, unlike most of the text fields
   * below.
   */
  @ApiModelProperty("业务单Id")
  private Long salesbillId;

  /**
   * Text fields from here through the tax authority code start as empty strings, so their getters
   * return "" rather than null on a new instance unless a setter stores null.
   */
  @ApiModelProperty("购方标识")
  private String purchaserId = "";

  @ApiModelProperty("生产厂家")
  private String manufacturerName = "";

  @ApiModelProperty("车辆类型")
  private String vehicleType = "";

  @ApiModelProperty("厂牌型号")
  private String vehicleBrand = "";

  @ApiModelProperty("产地")
  private String productionArea = "";

  @ApiModelProperty("车辆识别代码")
  private String vehicleNo = "";

  @ApiModelProperty("合格证号")
  private String certificationNo = "";

  @ApiModelProperty("进口证明书号")
  private String importCertificateNo = "";

  @ApiModelProperty("商检单号")
  private String commodityInspectionNo = "";

  @ApiModelProperty("发动机号")
  private String engineNo = "";

  @ApiModelProperty("吨位")
  private String tonnage = "";

  @ApiModelProperty("完税凭证号")
  private String taxPaidProof = "";

  /**
   * Starts at zero rather than null, so an unset capacity and an explicit zero cannot be told
   * apart, and both are equal under equals.
   */
  @ApiModelProperty("限乘人数")
  private Integer maxCapacity = 0;

  @ApiModelProperty("主管税务机关名称")
  private String chargeTaxAuthorityName = "";

  @ApiModelProperty("主管税务机关代码")
  private String chargeTaxAuthorityCode = "";

  /**
   * No initial value, so this stays null until set, unlike the other text fields.
   */
  @ApiModelProperty("证件类型")
  private String credentialType;

  /**
   * No initial value, so it stays null until set; it takes part in equals and hashCode like every
   * other field.
   */
  @ApiModelProperty("业务单明细id")
  private Long salesbillItemId;

  public Long getSalesbillId() {
    return salesbillId;
  }

  public String getPurchaserId() {
    return purchaserId;
  }

  public String getManufacturerName() {
    return manufacturerName;
  }

  public String getVehicleType() {
    return vehicleType;
  }

  public String getVehicleBrand() {
    return vehicleBrand;
  }

  public String getProductionArea() {
    return productionArea;
  }

  public String getVehicleNo() {
    return vehicleNo;
  }

  public String getCertificationNo() {
    return certificationNo;
  }

  public String getImportCertificateNo() {
    return importCertificateNo;
  }

  public String getCommodityInspectionNo() {
    return commodityInspectionNo;
  }

  public String getEngineNo() {
    return engineNo;
  }

  public String getTonnage() {
    return tonnage;
  }

  public String getTaxPaidProof() {
    return taxPaidProof;
  }

  public Integer getMaxCapacity() {
    return maxCapacity;
  }

  public String getChargeTaxAuthorityName() {
    return chargeTaxAuthorityName;
  }

  public String getChargeTaxAuthorityCode() {
    return chargeTaxAuthorityCode;
  }

  public String getCredentialType() {
    return credentialType;
  }

  public Long getSalesbillItemId() {
    return salesbillItemId;
  }

  public void setSalesbillId(Long salesbillId) {
    this.salesbillId = salesbillId;
  }

  /**
   * Setters do no checking or trimming, so passing null replaces the empty-string default with
   * null, and later equals and hashCode see null, not "".
   */
  public void setPurchaserId(String purchaserId) {
    this.purchaserId = purchaserId;
  }

  public void setManufacturerName(String manufacturerName) {
    this.manufacturerName = manufacturerName;
  }

  public void setVehicleType(String vehicleType) {
    this.vehicleType = vehicleType;
  }

  public void setVehicleBrand(String vehicleBrand) {
    this.vehicleBrand = vehicleBrand;
  }

  public void setProductionArea(String productionArea) {
    this.productionArea = productionArea;
  }

  public void setVehicleNo(String vehicleNo) {
    this.vehicleNo = vehicleNo;
  }

  public void setCertificationNo(String certificationNo) {
    this.certificationNo = certificationNo;
  }

  public void setImportCertificateNo(String importCertificateNo) {
    this.importCertificateNo = importCertificateNo;
  }

  public void setCommodityInspectionNo(String commodityInspectionNo) {
    this.commodityInspectionNo = commodityInspectionNo;
  }

  public void setEngineNo(String engineNo) {
    this.engineNo = engineNo;
  }

  public void setTonnage(String tonnage) {
    this.tonnage = tonnage;
  }

  public void setTaxPaidProof(String taxPaidProof) {
    this.taxPaidProof = taxPaidProof;
  }

  public void setMaxCapacity(Integer maxCapacity) {
    this.maxCapacity = maxCapacity;
  }

  public void setChargeTaxAuthorityName(String chargeTaxAuthorityName) {
    this.chargeTaxAuthorityName = chargeTaxAuthorityName;
  }

  public void setChargeTaxAuthorityCode(String chargeTaxAuthorityCode) {
    this.chargeTaxAuthorityCode = chargeTaxAuthorityCode;
  }

  public void setCredentialType(String credentialType) {
    this.credentialType = credentialType;
  }

  public void setSalesbillItemId(Long salesbillItemId) {
    this.salesbillItemId = salesbillItemId;
  }

  /**
   * Two instances are equal only when every one of the eighteen fields matches. The numeric fields
   * are checked before the strings; the order does not change the outcome, only how early a
   * mismatch returns false.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof VehicleVo)) return false;
    final VehicleVo other = (VehicleVo) o;
    // Asks the other object whether it accepts this one. A subclass that overrides canEqual can
    // refuse to match a plain VehicleVo, which keeps a.equals(b) and b.equals(a) in agreement.
    if (!other.canEqual(this)) return false;
    final Object this$salesbillId = this.getSalesbillId();
    final Object other$salesbillId = other.getSalesbillId();
    // The null-safe pattern treats two nulls as equal and null against any value as unequal. For
    // example, a null salesbillId matches only another null, and 5L matches only another Long of
    // 5.
    if (this$salesbillId == null ? other$salesbillId != null : !this$salesbillId.equals(other$salesbillId)) return false;
    // Integer.equals compares values, so two default capacities of 0 are equal even when they are
    // different Integer objects.
    final Object this$maxCapacity = this.getMaxCapacity();
    final Object other$maxCapacity = other.getMaxCapacity();
    if (this$maxCapacity == null ? other$maxCapacity != null : !this$maxCapacity.equals(other$maxCapacity)) return false;
    final Object this$salesbillItemId = this.getSalesbillItemId();
    final Object other$salesbillItemId = other.getSalesbillItemId();
    if (this$salesbillItemId == null ? other$salesbillItemId != null : !this$salesbillItemId.equals(other$salesbillItemId)) return false;
    final Object this$purchaserId = this.getPurchaserId();
    final Object other$purchaserId = other.getPurchaserId();
    // Strings are compared with String.equals, which is exact and case-sensitive, so "" and null
    // count as different and so do "abc" and "ABC".
    if (this$purchaserId == null ? other$purchaserId != null : !this$purchaserId.equals(other$purchaserId)) return false;
    final Object this$manufacturerName = this.getManufacturerName();
    final Object other$manufacturerName = other.getManufacturerName();
    if (this$manufacturerName == null ? other$manufacturerName != null : !this$manufacturerName.equals(other$manufacturerName)) return false;
    final Object this$vehicleType = this.getVehicleType();
    final Object other$vehicleType = other.getVehicleType();
    if (this$vehicleType == null ? other$vehicleType != null : !this$vehicleType.equals(other$vehicleType)) return false;
    final Object this$vehicleBrand = this.getVehicleBrand();
    final Object other$vehicleBrand = other.getVehicleBrand();
    if (this$vehicleBrand == null ? other$vehicleBrand != null : !this$vehicleBrand.equals(other$vehicleBrand)) return false;
    final Object this$productionArea = this.getProductionArea();
    final Object other$productionArea = other.getProductionArea();
    if (this$productionArea == null ? other$productionArea != null : !this$productionArea.equals(other$productionArea)) return false;
    final Object this$vehicleNo = this.getVehicleNo();
    final Object other$vehicleNo = other.getVehicleNo();
    if (this$vehicleNo == null ? other$vehicleNo != null : !this$vehicleNo.equals(other$vehicleNo)) return false;
    final Object this$certificationNo = this.getCertificationNo();
    final Object other$certificationNo = other.getCertificationNo();
    if (this$certificationNo == null ? other$certificationNo != null : !this$certificationNo.equals(other$certificationNo)) return false;
    final Object this$importCertificateNo = this.getImportCertificateNo();
    final Object other$importCertificateNo = other.getImportCertificateNo();
    if (this$importCertificateNo == null ? other$importCertificateNo != null : !this$importCertificateNo.equals(other$importCertificateNo)) return false;
    final Object this$commodityInspectionNo = this.getCommodityInspectionNo();
    final Object other$commodityInspectionNo = other.getCommodityInspectionNo();
    if (this$commodityInspectionNo == null ? other$commodityInspectionNo != null : !this$commodityInspectionNo.equals(other$commodityInspectionNo)) return false;
    final Object this$engineNo = this.getEngineNo();
    final Object other$engineNo = other.getEngineNo();
    if (this$engineNo == null ? other$engineNo != null : !this$engineNo.equals(other$engineNo)) return false;
    final Object this$tonnage = this.getTonnage();
    final Object other$tonnage = other.getTonnage();
    if (this$tonnage == null ? other$tonnage != null : !this$tonnage.equals(other$tonnage)) return false;
    final Object this$taxPaidProof = this.getTaxPaidProof();
    final Object other$taxPaidProof = other.getTaxPaidProof();
    if (this$taxPaidProof == null ? other$taxPaidProof != null : !this$taxPaidProof.equals(other$taxPaidProof)) return false;
    final Object this$chargeTaxAuthorityName = this.getChargeTaxAuthorityName();
    final Object other$chargeTaxAuthorityName = other.getChargeTaxAuthorityName();
    if (this$chargeTaxAuthorityName == null ? other$chargeTaxAuthorityName != null : !this$chargeTaxAuthorityName.equals(other$chargeTaxAuthorityName)) return false;
    final Object this$chargeTaxAuthorityCode = this.getChargeTaxAuthorityCode();
    final Object other$chargeTaxAuthorityCode = other.getChargeTaxAuthorityCode();
    if (this$chargeTaxAuthorityCode == null ? other$chargeTaxAuthorityCode != null : !this$chargeTaxAuthorityCode.equals(other$chargeTaxAuthorityCode)) return false;
    final Object this$credentialType = this.getCredentialType();
    final Object other$credentialType = other.getCredentialType();
    if (this$credentialType == null ? other$credentialType != null : !this$credentialType.equals(other$credentialType)) return false;
    return true;
  }

  /**
   * Returns true for any VehicleVo or subclass instance. A subclass that adds fields to equals
   * would need to override this to accept only its own type.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof VehicleVo;
  }

  /**
   * Hashes the same eighteen fields that equals compares, so equal objects always get equal
   * hashes. Because every field is mutable, changing one after the object is put in a hash-based
   * set or map key changes its hash, and lookups may then fail to find it.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $salesbillId = this.getSalesbillId();
    // Each step multiplies the running result by 59 and adds the field's hash, or 43 for null. For
    // a new instance, a null salesbillId gives 1*59+43 = 102; maxCapacity 0 then gives 102*59+0 =
    // 6018; a null salesbillItemId gives 6018*59+43 = 355105. The int arithmetic wraps on overflow
    // without error.
    result = result * PRIME + ($salesbillId == null ? 43 : $salesbillId.hashCode());
    final Object $maxCapacity = this.getMaxCapacity();
    result = result * PRIME + ($maxCapacity == null ? 43 : $maxCapacity.hashCode());
    final Object $salesbillItemId = this.getSalesbillItemId();
    result = result * PRIME + ($salesbillItemId == null ? 43 : $salesbillItemId.hashCode());
    final Object $purchaserId = this.getPurchaserId();
    // An empty string hashes to 0 while null adds 43, so a field set to null and one left at ""
    // hash differently, matching how equals tells them apart.
    result = result * PRIME + ($purchaserId == null ? 43 : $purchaserId.hashCode());
    final Object $manufacturerName = this.getManufacturerName();
    result = result * PRIME + ($manufacturerName == null ? 43 : $manufacturerName.hashCode());
    final Object $vehicleType = this.getVehicleType();
    result = result * PRIME + ($vehicleType == null ? 43 : $vehicleType.hashCode());
    final Object $vehicleBrand = this.getVehicleBrand();
    result = result * PRIME + ($vehicleBrand == null ? 43 : $vehicleBrand.hashCode());
    final Object $productionArea = this.getProductionArea();
    result = result * PRIME + ($productionArea == null ? 43 : $productionArea.hashCode());
    final Object $vehicleNo = this.getVehicleNo();
    result = result * PRIME + ($vehicleNo == null ? 43 : $vehicleNo.hashCode());
    final Object $certificationNo = this.getCertificationNo();
    result = result * PRIME + ($certificationNo == null ? 43 : $certificationNo.hashCode());
    final Object $importCertificateNo = this.getImportCertificateNo();
    result = result * PRIME + ($importCertificateNo == null ? 43 : $importCertificateNo.hashCode());
    final Object $commodityInspectionNo = this.getCommodityInspectionNo();
    result = result * PRIME + ($commodityInspectionNo == null ? 43 : $commodityInspectionNo.hashCode());
    final Object $engineNo = this.getEngineNo();
    result = result * PRIME + ($engineNo == null ? 43 : $engineNo.hashCode());
    final Object $tonnage = this.getTonnage();
    result = result * PRIME + ($tonnage == null ? 43 : $tonnage.hashCode());
    final Object $taxPaidProof = this.getTaxPaidProof();
    result = result * PRIME + ($taxPaidProof == null ? 43 : $taxPaidProof.hashCode());
    final Object $chargeTaxAuthorityName = this.getChargeTaxAuthorityName();
    result = result * PRIME + ($chargeTaxAuthorityName == null ? 43 : $chargeTaxAuthorityName.hashCode());
    final Object $chargeTaxAuthorityCode = this.getChargeTaxAuthorityCode();
    result = result * PRIME + ($chargeTaxAuthorityCode == null ? 43 : $chargeTaxAuthorityCode.hashCode());
    final Object $credentialType = this.getCredentialType();
    // The credential type starts as null, so on a new instance this last step adds 43 after the
    // final multiply by 59.
    result = result * PRIME + ($credentialType == null ? 43 : $credentialType.hashCode());
    return result;
  }

  /**
   * Lists all eighteen fields in declaration order through their getters. A null prints as the
   * word null and an empty string prints as nothing after the equals sign, so the output shows
   * which of the two a field holds.
   */
  @Override
  public String toString() {
    return "VehicleVo(salesbillId=" + this.getSalesbillId() + ", purchaserId=" + this.getPurchaserId() + ", manufacturerName=" + this.getManufacturerName() + ", vehicleType=" + this.getVehicleType() + ", vehicleBrand=" + this.getVehicleBrand() + ", productionArea=" + this.getProductionArea() + ", vehicleNo=" + this.getVehicleNo() + ", certificationNo=" + this.getCertificationNo() + ", importCertificateNo=" + this.getImportCertificateNo() + ", commodityInspectionNo=" + this.getCommodityInspectionNo() + ", engineNo=" + this.getEngineNo() + ", tonnage=" + this.getTonnage() + ", taxPaidProof=" + this.getTaxPaidProof() + ", maxCapacity=" + this.getMaxCapacity() + ", chargeTaxAuthorityName=" + this.getChargeTaxAuthorityName() + ", chargeTaxAuthorityCode=" + this.getChargeTaxAuthorityCode() + ", credentialType=" + this.getCredentialType() + ", salesbillItemId=" + this.getSalesbillItemId() + ")";
  }
}
