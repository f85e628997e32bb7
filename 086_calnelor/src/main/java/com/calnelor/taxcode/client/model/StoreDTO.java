/*
 * Holds one store record as a mutable JSON bean: a numeric id, store number and name, address,
 * delivery route, contact person, phone and a number the seller uses for the store. It can be
 * built with chained methods that return this, or filled by Jackson through the setters. The
 * class-level NON_NULL rule leaves every unset field out of the serialized JSON. Identity in
 * equals and hashCode covers all eight fields, including the id. toString prints the fields as an
 * indented block.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "null")
@JsonInclude(value = JsonInclude.Include.NON_NULL)

public class StoreDTO   {
  /**
   * A boxed Long, so a record without an id keeps it null and omits it from the JSON, instead of
   * sending 0.
   */
  @JsonProperty("id")
  private Long id = null;

  /**
   * The remaining fields are free-form Strings with no checks in this class, so empty or malformed
   * phone numbers and addresses pass through unchanged.
   */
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

  @JsonProperty("contactTel")
  private String contactTel = null;

  @JsonProperty("storeSrmNo")
  private String storeSrmNo = null;

  /**
   * JsonIgnore hides this chained method from Jackson so it is not taken for a property; it
   * changes this object and returns it instead of a copy.
   */
  @JsonIgnore
  public StoreDTO id(Long id) {
    this.id = id;
    return this;
  }

  /**
   * 主键id
   * @return id
   **/
  @ApiModelProperty(value = "主键id")
  
    public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public StoreDTO storeNo(String storeNo) {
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
  public StoreDTO storeName(String storeName) {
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
  public StoreDTO storeAddress(String storeAddress) {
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
  public StoreDTO deliveryRoute(String deliveryRoute) {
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
  public StoreDTO receiveContacts(String receiveContacts) {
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
  public StoreDTO contactTel(String contactTel) {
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
  public StoreDTO storeSrmNo(String storeSrmNo) {
    this.storeSrmNo = storeSrmNo;
    return this;
  }

  /**
   * 分店名称在销方的编号
   * @return storeSrmNo
   **/
  @ApiModelProperty(value = "分店名称在销方的编号")
  
    public String getStoreSrmNo() {
    return storeSrmNo;
  }

  public void setStoreSrmNo(String storeSrmNo) {
    this.storeSrmNo = storeSrmNo;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass is used instead of instanceof, so a subclass is never equal to a StoreDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StoreDTO storeDTO = (StoreDTO) o;
    // The id takes part in equality, so two stores with the same number, name and address but ids
    // 1 and 2 are unequal. A store whose id is still null matches only another one whose id is
    // also null.
    return Objects.equals(this.id, storeDTO.id) &&
        Objects.equals(this.storeNo, storeDTO.storeNo) &&
        Objects.equals(this.storeName, storeDTO.storeName) &&
        Objects.equals(this.storeAddress, storeDTO.storeAddress) &&
        Objects.equals(this.deliveryRoute, storeDTO.deliveryRoute) &&
        Objects.equals(this.receiveContacts, storeDTO.receiveContacts) &&
        Objects.equals(this.contactTel, storeDTO.contactTel) &&
        Objects.equals(this.storeSrmNo, storeDTO.storeSrmNo);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields as equals, id included. Changing the id or any other field
    // after the object is put in a HashSet changes its hash, and later lookups for it can fail.
    return Objects.hash(id, storeNo, storeName, storeAddress, deliveryRoute, receiveContacts, contactTel, storeSrmNo);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class StoreDTO {\n");
    
    // The id prints as its number, or as null when unset, before the text fields.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    storeNo: ").append(toIndentedString(storeNo)).append("\n");
    sb.append("    storeName: ").append(toIndentedString(storeName)).append("\n");
    sb.append("    storeAddress: ").append(toIndentedString(storeAddress)).append("\n");
    sb.append("    deliveryRoute: ").append(toIndentedString(deliveryRoute)).append("\n");
    sb.append("    receiveContacts: ").append(toIndentedString(receiveContacts)).append("\n");
    // The contact phone is printed in full along with the other fields, so the text toString
    // returns contains every stored value.
    sb.append("    contactTel: ").append(toIndentedString(contactTel)).append("\n");
    sb.append("    storeSrmNo: ").append(toIndentedString(storeSrmNo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null instead of causing an exception.
    if (o == null) {
      return "null";
    }
    // For example, a delivery route "A\nB" comes back as "A\n    B", which keeps its second line
    // indented inside the printed block.
    return o.toString().replace("\n", "\n    ");
  }

}
