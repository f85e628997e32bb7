/*
 * Holds the data for saving or updating a relation between a purchaser and a seller. It carries
 * both parties' names and tax numbers, buyerErpNo and sellerSrmNo, enterprise comment, bank, phone
 * and address text, a maintainId, a userRpaId and an srmKey. It is a plain mutable bean: values go
 * in and come out through getters and setters with no checks or conversions. It has no equals,
 * hashCode or toString overrides. Null fields are left out when Jackson writes it.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NewSaveOrUpdateRelationRequest   {
  /**
   * A Long wrapper that stays null until set, so a request without it carries no maintainId key.
   */
  @JsonProperty("maintainId")
  private Long maintainId = null;

  @JsonProperty("purchaserName")
  private String purchaserName = null;

  @JsonProperty("purchaserTaxNo")
  private String purchaserTaxNo = null;

  @JsonProperty("sellerName")
  private String sellerName = null;

  @JsonProperty("sellerTaxNo")
  private String sellerTaxNo = null;

  @JsonProperty("buyerErpNo")
  private String buyerErpNo = null;

  @JsonProperty("sellerSrmNo")
  private String sellerSrmNo = null;

  /**
   * The five enterprise fields start as "" rather than null, so they are written as empty strings
   * unless a caller explicitly sets them to null. Their getters return the stored value unchanged,
   * so setting null does remove the key from the output.
   */
  @JsonProperty("enterpriseComment")
  private String enterpriseComment = "";

  @JsonProperty("enterpriseDepositBank")
  private String enterpriseDepositBank = "";

  @JsonProperty("enterpriseBankAccount")
  private String enterpriseBankAccount = "";

  @JsonProperty("enterpriseTel")
  private String enterpriseTel = "";

  @JsonProperty("enterpriseAddress")
  private String enterpriseAddress = "";

  /**
   * Like maintainId, this stays null and is omitted from the JSON until a value is assigned.
   */
  @JsonProperty("userRpaId")
  private Long userRpaId = null;

  private String srmKey = "";

  public Long getMaintainId() {
    return maintainId;
  }

  public void setMaintainId(Long maintainId) {
    this.maintainId = maintainId;
  }

  public String getPurchaserName() {
    return purchaserName;
  }

  public void setPurchaserName(String purchaserName) {
    this.purchaserName = purchaserName;
  }

  public String getPurchaserTaxNo() {
    return purchaserTaxNo;
  }

  public void setPurchaserTaxNo(String purchaserTaxNo) {
    this.purchaserTaxNo = purchaserTaxNo;
  }

  public String getSellerName() {
    return sellerName;
  }

  public void setSellerName(String sellerName) {
    this.sellerName = sellerName;
  }

  public String getSellerTaxNo() {
    return sellerTaxNo;
  }

  public void setSellerTaxNo(String sellerTaxNo) {
    this.sellerTaxNo = sellerTaxNo;
  }

  public String getBuyerErpNo() {
    return buyerErpNo;
  }

  public void setBuyerErpNo(String buyerErpNo) {
    this.buyerErpNo = buyerErpNo;
  }

  public String getSellerSrmNo() {
    return sellerSrmNo;
  }

  public void setSellerSrmNo(String sellerSrmNo) {
    this.sellerSrmNo = sellerSrmNo;
  }

  public String getEnterpriseComment() {
    return enterpriseComment;
  }

  public void setEnterpriseComment(String enterpriseComment) {
    this.enterpriseComment = enterpriseComment;
  }

  public String getEnterpriseDepositBank() {
    return enterpriseDepositBank;
  }

  public void setEnterpriseDepositBank(String enterpriseDepositBank) {
    this.enterpriseDepositBank = enterpriseDepositBank;
  }

  public String getEnterpriseBankAccount() {
    return enterpriseBankAccount;
  }

  public void setEnterpriseBankAccount(String enterpriseBankAccount) {
    this.enterpriseBankAccount = enterpriseBankAccount;
  }

  public String getEnterpriseTel() {
    return enterpriseTel;
  }

  public void setEnterpriseTel(String enterpriseTel) {
    this.enterpriseTel = enterpriseTel;
  }

  public String getEnterpriseAddress() {
    return enterpriseAddress;
  }

  public void setEnterpriseAddress(String enterpriseAddress) {
    this.enterpriseAddress = enterpriseAddress;
  }

  public Long getUserRpaId() {
    return userRpaId;
  }

  public void setUserRpaId(Long userRpaId) {
    this.userRpaId = userRpaId;
  }

  public String getSrmKey() {
    return srmKey;
  }

  /**
   * Accepts null, after which the key is omitted from the written JSON.
   */
  public void setSrmKey(String srmKey) {
    this.srmKey = srmKey;
  }
}
