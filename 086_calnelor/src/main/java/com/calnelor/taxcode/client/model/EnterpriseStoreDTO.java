/*
 * Describes one store record as a bean that Jackson maps and Swagger documents: an id, number,
 * name, address, delivery route, contact person, phone, and a purchaserErpNo code. Fields start as
 * null and the class is NON_NULL, so unset values are dropped from the serialized JSON. Values can
 * be set through the setters that Jackson uses, or through chaining methods that return this.
 * equals, hashCode and toString all walk the same eight fields in declaration order.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "null")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EnterpriseStoreDTO   {
  /**
   * A Long, so it is serialized as a JSON number; every other field here is a String.
   */
  @JsonProperty("id")
  private Long id = null;

  @JsonProperty("storeNo")
  private String storeNo = null;

  @JsonProperty("storeName")
  private String storeName = null;

  @JsonProperty("storeAddress")
  private String storeAddress = null;

  @JsonProperty("deliveryRoute")
  private String deliveryRoute = null;

  @JsonProperty("receiveContacts")
  private String receiveContacts = null;

  /**
   * Kept as a String, so leading zeros and separators pass through exactly as given; this class
   * does no format check.
   */
  @JsonProperty("contactTel")
  private String contactTel = null;

  /**
   * The JSON key matches the field name exactly; changing this string changes what clients must
   * send and receive.
   */
  @JsonProperty("purchaserErpNo")
  private String purchaserErpNo = null;

  /**
   * Ignored by Jackson so it is not read as a property accessor; it sets the field and returns
   * this so several values can be set in one expression.
   */
  @JsonIgnore
  public EnterpriseStoreDTO id(Long id) {
    this.id = id;
    return this;
  }

  /**
   * 门店关系id
   * @return id
  **/
  @ApiModelProperty(value = "门店关系id")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public EnterpriseStoreDTO storeNo(String storeNo) {
    this.storeNo = storeNo;
    return this;
  }

  /**
   * 门店编号
   * @return storeNo
  **/
  @ApiModelProperty(value = "门店编号")
  public String getStoreNo() {
    return storeNo;
  }

  public void setStoreNo(String storeNo) {
    this.storeNo = storeNo;
  }

  @JsonIgnore
  public EnterpriseStoreDTO storeName(String storeName) {
    this.storeName = storeName;
    return this;
  }

  /**
   * 门店名称
   * @return storeName
  **/
  @ApiModelProperty(value = "门店名称")
  public String getStoreName() {
    return storeName;
  }

  public void setStoreName(String storeName) {
    this.storeName = storeName;
  }

  @JsonIgnore
  public EnterpriseStoreDTO storeAddress(String storeAddress) {
    this.storeAddress = storeAddress;
    return this;
  }

  /**
   * 收货地址
   * @return storeAddress
  **/
  @ApiModelProperty(value = "收货地址")
  public String getStoreAddress() {
    return storeAddress;
  }

  public void setStoreAddress(String storeAddress) {
    this.storeAddress = storeAddress;
  }

  @JsonIgnore
  public EnterpriseStoreDTO deliveryRoute(String deliveryRoute) {
    this.deliveryRoute = deliveryRoute;
    return this;
  }

  /**
   * 送货路线
   * @return deliveryRoute
  **/
  @ApiModelProperty(value = "送货路线")
  public String getDeliveryRoute() {
    return deliveryRoute;
  }

  public void setDeliveryRoute(String deliveryRoute) {
    this.deliveryRoute = deliveryRoute;
  }

  @JsonIgnore
  public EnterpriseStoreDTO receiveContacts(String receiveContacts) {
    this.receiveContacts = receiveContacts;
    return this;
  }

  /**
   * 收获联系人
   * @return receiveContacts
  **/
  @ApiModelProperty(value = "收获联系人")
  public String getReceiveContacts() {
    return receiveContacts;
  }

  public void setReceiveContacts(String receiveContacts) {
    this.receiveContacts = receiveContacts;
  }

  @JsonIgnore
  public EnterpriseStoreDTO contactTel(String contactTel) {
    this.contactTel = contactTel;
    return this;
  }

  /**
   * 联系电话
   * @return contactTel
  **/
  @ApiModelProperty(value = "联系电话")
  public String getContactTel() {
    return contactTel;
  }

  public void setContactTel(String contactTel) {
    this.contactTel = contactTel;
  }

  @JsonIgnore
  public EnterpriseStoreDTO purchaserErpNo(String purchaserErpNo) {
    this.purchaserErpNo = purchaserErpNo;
    return this;
  }

  /**
   * 分店名称在销方的编号
   * @return purchaserErpNo
  **/
  @ApiModelProperty(value = "分店名称在销方的编号")
  public String getPurchaserErpNo() {
    return purchaserErpNo;
  }

  public void setPurchaserErpNo(String purchaserErpNo) {
    this.purchaserErpNo = purchaserErpNo;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing runtime classes means a subclass instance never equals an EnterpriseStoreDTO,
    // which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EnterpriseStoreDTO enterpriseStoreDTO = (EnterpriseStoreDTO) o;
    // Each comparison is null-safe, so a field left null on both objects counts as matching.
    return Objects.equals(this.id, enterpriseStoreDTO.id) &&
    Objects.equals(this.storeNo, enterpriseStoreDTO.storeNo) &&
    Objects.equals(this.storeName, enterpriseStoreDTO.storeName) &&
    Objects.equals(this.storeAddress, enterpriseStoreDTO.storeAddress) &&
    Objects.equals(this.deliveryRoute, enterpriseStoreDTO.deliveryRoute) &&
    Objects.equals(this.receiveContacts, enterpriseStoreDTO.receiveContacts) &&
    Objects.equals(this.contactTel, enterpriseStoreDTO.contactTel) &&
    Objects.equals(this.purchaserErpNo, enterpriseStoreDTO.purchaserErpNo);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, which keeps equal stores in the same
    // HashMap bucket.
    return Objects.hash(id, storeNo, storeName, storeAddress, deliveryRoute, receiveContacts, contactTel, purchaserErpNo);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Builds a multi-line view: a header line, one indented "name: value" line per field, and a
    // closing brace.
    sb.append("class EnterpriseStoreDTO {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    storeNo: ").append(toIndentedString(storeNo)).append("\n");
    sb.append("    storeName: ").append(toIndentedString(storeName)).append("\n");
    sb.append("    storeAddress: ").append(toIndentedString(storeAddress)).append("\n");
    sb.append("    deliveryRoute: ").append(toIndentedString(deliveryRoute)).append("\n");
    sb.append("    receiveContacts: ").append(toIndentedString(receiveContacts)).append("\n");
    sb.append("    contactTel: ").append(toIndentedString(contactTel)).append("\n");
    sb.append("    purchaserErpNo: ").append(toIndentedString(purchaserErpNo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null.
    if (o == null) {
      return "null";
    }
    // A value whose toString is "a\nb" becomes "a\n    b", so its continuation lines line up with
    // the field lines above.
    return o.toString().replace("\n", "\n    ");
  }

}
