/*
 * Holds one address record for the logistics API: company, tax number, contact person and phone,
 * province, city and district names with their codes, street address, creation time, type, courier
 * code and card. Jackson maps each field to the JSON key in its @JsonProperty, and
 * @JsonInclude(NON_NULL) leaves out fields that are still null when writing, so an object with
 * only a few values set serializes to just those keys. Values can be set through the void setters
 * or through the chaining methods that return this, e.g. new
 * Address().contactName("A").contactTel("1"). equals, hashCode and toString all walk the same
 * sixteen fields, so a new field must be added to all three.
 */
package com.calnelor.phoenix.logistics.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 收件地址
 **/
@ApiModel(description = "收件地址")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Address   {
  
  /**
   * Every field starts as null, meaning not set; because of NON_NULL it is left out of the JSON
   * until a value is given.
   */
  @JsonProperty("addrId")
  private Integer addrId = null;

  @JsonProperty("companyName")
  private String companyName = null;

  @JsonProperty("taxNo")
  private String taxNo = null;

  @JsonProperty("contactName")
  private String contactName = null;

  @JsonProperty("contactTel")
  private String contactTel = null;

  @JsonProperty("contactProvince")
  private String contactProvince = null;

  /**
   * The province, city and district codes are stored next to their names as separate strings;
   * nothing here checks that a code matches its name, so callers must set both.
   */
  @JsonProperty("contactProvinceCode")
  private String contactProvinceCode = null;

  @JsonProperty("contactCity")
  private String contactCity = null;

  @JsonProperty("contactCityCode")
  private String contactCityCode = null;

  @JsonProperty("contactDistrict")
  private String contactDistrict = null;

  @JsonProperty("contactDistrictCode")
  private String contactDistrictCode = null;

  @JsonProperty("contactAddress")
  private String contactAddress = null;

  /**
   * Kept as plain text rather than a date type, so its format is whatever the sender supplies, and
   * equals compares it character by character.
   */
  @JsonProperty("createTime")
  private String createTime = null;

  /**
   * Integer that the getter's API description labels as receiving versus sending; the value for
   * each case is not fixed in this class, and null means not set.
   */
  @JsonProperty("type")
  private Integer type = null;

  @JsonProperty("expressCode")
  private String expressCode = null;

  @JsonProperty("custCard")
  private String custCard = null;

  @JsonIgnore
  public Address addrId(Integer addrId) {
    this.addrId = addrId;
    return this;
  }

  /**
   * 主键Id
   * @return addrId
   **/
  @ApiModelProperty("主键Id")
  public Integer getAddrId() {
    return addrId;
  }

  /**
   * Same effect as addrId(Integer), but returns nothing, so it cannot be chained.
   */
  public void setAddrId(Integer addrId) {
    this.addrId = addrId;
  }


  @JsonIgnore
  public Address companyName(String companyName) {
    this.companyName = companyName;
    return this;
  }

  /**
   * 公司名称
   * @return companyName
   **/
  @ApiModelProperty("公司名称")
  public String getCompanyName() {
    return companyName;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }


  @JsonIgnore
  public Address taxNo(String taxNo) {
    this.taxNo = taxNo;
    return this;
  }

  /**
   * 税号
   * @return taxNo
   **/
  @ApiModelProperty("税号")
  public String getTaxNo() {
    return taxNo;
  }

  public void setTaxNo(String taxNo) {
    this.taxNo = taxNo;
  }


  @JsonIgnore
  public Address contactName(String contactName) {
    this.contactName = contactName;
    return this;
  }

  /**
   * 人员名称
   * @return contactName
   **/
  @ApiModelProperty("人员名称")
  public String getContactName() {
    return contactName;
  }

  public void setContactName(String contactName) {
    this.contactName = contactName;
  }


  @JsonIgnore
  public Address contactTel(String contactTel) {
    this.contactTel = contactTel;
    return this;
  }

  /**
   * 联系电话
   * @return contactTel
   **/
  @ApiModelProperty("联系电话")
  public String getContactTel() {
    return contactTel;
  }

  public void setContactTel(String contactTel) {
    this.contactTel = contactTel;
  }


  @JsonIgnore
  public Address contactProvince(String contactProvince) {
    this.contactProvince = contactProvince;
    return this;
  }

  /**
   * 省
   * @return contactProvince
   **/
  @ApiModelProperty("省")
  public String getContactProvince() {
    return contactProvince;
  }

  public void setContactProvince(String contactProvince) {
    this.contactProvince = contactProvince;
  }


  @JsonIgnore
  public Address contactProvinceCode(String contactProvinceCode) {
    this.contactProvinceCode = contactProvinceCode;
    return this;
  }

  /**
   * Get contactProvinceCode
   * @return contactProvinceCode
   **/
  @ApiModelProperty("")
  public String getContactProvinceCode() {
    return contactProvinceCode;
  }

  public void setContactProvinceCode(String contactProvinceCode) {
    this.contactProvinceCode = contactProvinceCode;
  }


  @JsonIgnore
  public Address contactCity(String contactCity) {
    this.contactCity = contactCity;
    return this;
  }

  /**
   * 市
   * @return contactCity
   **/
  @ApiModelProperty("市")
  public String getContactCity() {
    return contactCity;
  }

  public void setContactCity(String contactCity) {
    this.contactCity = contactCity;
  }


  @JsonIgnore
  public Address contactCityCode(String contactCityCode) {
    this.contactCityCode = contactCityCode;
    return this;
  }

  /**
   * Get contactCityCode
   * @return contactCityCode
   **/
  @ApiModelProperty("")
  public String getContactCityCode() {
    return contactCityCode;
  }

  public void setContactCityCode(String contactCityCode) {
    this.contactCityCode = contactCityCode;
  }


  @JsonIgnore
  public Address contactDistrict(String contactDistrict) {
    this.contactDistrict = contactDistrict;
    return this;
  }

  /**
   * 区
   * @return contactDistrict
   **/
  @ApiModelProperty("区")
  public String getContactDistrict() {
    return contactDistrict;
  }

  public void setContactDistrict(String contactDistrict) {
    this.contactDistrict = contactDistrict;
  }


  @JsonIgnore
  public Address contactDistrictCode(String contactDistrictCode) {
    this.contactDistrictCode = contactDistrictCode;
    return this;
  }

  /**
   * Get contactDistrictCode
   * @return contactDistrictCode
   **/
  @ApiModelProperty("")
  public String getContactDistrictCode() {
    return contactDistrictCode;
  }

  public void setContactDistrictCode(String contactDistrictCode) {
    this.contactDistrictCode = contactDistrictCode;
  }


  @JsonIgnore
  public Address contactAddress(String contactAddress) {
    this.contactAddress = contactAddress;
    return this;
  }

  /**
   * 详细地址
   * @return contactAddress
   **/
  @ApiModelProperty("详细地址")
  public String getContactAddress() {
    return contactAddress;
  }

  public void setContactAddress(String contactAddress) {
    this.contactAddress = contactAddress;
  }


  @JsonIgnore
  public Address createTime(String createTime) {
    this.createTime = createTime;
    return this;
  }

  /**
   * 创建时间
   * @return createTime
   **/
  @ApiModelProperty("创建时间")
  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }


  @JsonIgnore
  public Address type(Integer type) {
    this.type = type;
    return this;
  }

  /**
   * 收件/寄件
   * @return type
   **/
  @ApiModelProperty("收件/寄件")
  public Integer getType() {
    return type;
  }

  public void setType(Integer type) {
    this.type = type;
  }


  @JsonIgnore
  public Address expressCode(String expressCode) {
    this.expressCode = expressCode;
    return this;
  }

  /**
   * 物流公司编号
   * @return expressCode
   **/
  @ApiModelProperty("物流公司编号")
  public String getExpressCode() {
    return expressCode;
  }

  public void setExpressCode(String expressCode) {
    this.expressCode = expressCode;
  }


  @JsonIgnore
  public Address custCard(String custCard) {
    this.custCard = custCard;
    return this;
  }

  /**
   * 月卡
   * @return custCard
   **/
  @ApiModelProperty("月卡")
  public String getCustCard() {
    return custCard;
  }

  public void setCustCard(String custCard) {
    this.custCard = custCard;
  }


  /**
   * Two addresses are equal only when they are of exactly the same class and all sixteen fields
   * match; Objects.equals treats two nulls as equal, so two freshly built empty objects are equal,
   * and because of the getClass test a subclass instance never equals an Address.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Address address = (Address) o;
    // The && chain stops at the first field that differs.
    return Objects.equals(this.addrId, address.addrId) &&
        Objects.equals(this.companyName, address.companyName) &&
        Objects.equals(this.taxNo, address.taxNo) &&
        Objects.equals(this.contactName, address.contactName) &&
        Objects.equals(this.contactTel, address.contactTel) &&
        Objects.equals(this.contactProvince, address.contactProvince) &&
        Objects.equals(this.contactProvinceCode, address.contactProvinceCode) &&
        Objects.equals(this.contactCity, address.contactCity) &&
        Objects.equals(this.contactCityCode, address.contactCityCode) &&
        Objects.equals(this.contactDistrict, address.contactDistrict) &&
        Objects.equals(this.contactDistrictCode, address.contactDistrictCode) &&
        Objects.equals(this.contactAddress, address.contactAddress) &&
        Objects.equals(this.createTime, address.createTime) &&
        Objects.equals(this.type, address.type) &&
        Objects.equals(this.expressCode, address.expressCode) &&
        Objects.equals(this.custCard, address.custCard);
  }

  /**
   * Hashes the same fields as equals, so equal objects give equal hashes; changing a field after
   * the object is used as a HashSet entry or HashMap key changes its hash, and it can no longer be
   * found there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(addrId, companyName, taxNo, contactName, contactTel, contactProvince, contactProvinceCode, contactCity, contactCityCode, contactDistrict, contactDistrictCode, contactAddress, createTime, type, expressCode, custCard);
  }

  /**
   * Builds a multi-line dump with one field per line under a four-space indent, e.g. an Address
   * with only addrId 5 prints "class Address {", "    addrId: 5", fifteen lines ending in null,
   * then "}".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Address {\n");
    
    // Fields print in declaration order, the same order used by equals and hashCode.
    sb.append("    addrId: ").append(toIndentedString(addrId)).append("\n");
    sb.append("    companyName: ").append(toIndentedString(companyName)).append("\n");
    sb.append("    taxNo: ").append(toIndentedString(taxNo)).append("\n");
    sb.append("    contactName: ").append(toIndentedString(contactName)).append("\n");
    sb.append("    contactTel: ").append(toIndentedString(contactTel)).append("\n");
    sb.append("    contactProvince: ").append(toIndentedString(contactProvince)).append("\n");
    sb.append("    contactProvinceCode: ").append(toIndentedString(contactProvinceCode)).append("\n");
    sb.append("    contactCity: ").append(toIndentedString(contactCity)).append("\n");
    sb.append("    contactCityCode: ").append(toIndentedString(contactCityCode)).append("\n");
    sb.append("    contactDistrict: ").append(toIndentedString(contactDistrict)).append("\n");
    sb.append("    contactDistrictCode: ").append(toIndentedString(contactDistrictCode)).append("\n");
    sb.append("    contactAddress: ").append(toIndentedString(contactAddress)).append("\n");
    sb.append("    createTime: ").append(toIndentedString(createTime)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    expressCode: ").append(toIndentedString(expressCode)).append("\n");
    sb.append("    custCard: ").append(toIndentedString(custCard)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of causing a NullPointerException on toString.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first so a multi-line value stays nested under its label, e.g.
    // "Room 1\nFloor 2" becomes "Room 1\n    Floor 2".
    return o.toString().replace("\n", "\n    ");
  }
}
