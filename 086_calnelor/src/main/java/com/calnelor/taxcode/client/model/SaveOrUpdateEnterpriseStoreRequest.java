/*
 * Request body for saving or updating a store record: an id, store number and name, delivery
 * address and route, receiving contact, phone and a purchaser ERP number. Values can be set
 * through bean setters or through fluent methods that return this, so a caller can chain new
 * SaveOrUpdateEnterpriseStoreRequest().storeNo("S1").storeName("A"). Jackson maps each field by
 * its JsonProperty name and leaves null fields out of the JSON, while equals, hashCode and
 * toString all cover the same eight fields.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * NON_NULL means any field still null is omitted when serialized; a request with only storeNo set
 * becomes {"storeNo":...} with no other keys.
 */
@ApiModel(description = "保存和修改的请求体")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SaveOrUpdateEnterpriseStoreRequest {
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

    @JsonProperty("contactTel")
    private String contactTel = null;

    @JsonProperty("purchaserErpNo")
    private String purchaserErpNo = null;

    /**
     * Fluent counterpart of setId: assigns the field and returns this so further fluent calls can
     * chain; the other fluent methods below follow the same pattern.
     */
    @JsonIgnore
    public SaveOrUpdateEnterpriseStoreRequest id(Long id) {
        this.id = id;
        return this;
    }

    /**
     * 门店关系id
     *
     * @return id
     **/
    @ApiModelProperty("门店关系id")
    public Long getId() {
        return id;
    }

    /**
     * Void setter in JavaBean form; it and id(...) write the same field, so either can be used and
     * the last call wins.
     */
    public void setId(Long id) {
        this.id = id;
    }

    @JsonIgnore
    public SaveOrUpdateEnterpriseStoreRequest storeNo(String storeNo) {
        this.storeNo = storeNo;
        return this;
    }

    /**
     * 门店编号
     *
     * @return storeNo
     **/
    @ApiModelProperty("门店编号")
    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    @JsonIgnore
    public SaveOrUpdateEnterpriseStoreRequest storeName(String storeName) {
        this.storeName = storeName;
        return this;
    }

    /**
     * 门店名称
     *
     * @return storeName
     **/
    @ApiModelProperty("门店名称")
    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @JsonIgnore
    public SaveOrUpdateEnterpriseStoreRequest storeAddress(String storeAddress) {
        this.storeAddress = storeAddress;
        return this;
    }

    /**
     * 收货地址
     *
     * @return storeAddress
     **/
    @ApiModelProperty("收货地址")
    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    @JsonIgnore
    public SaveOrUpdateEnterpriseStoreRequest deliveryRoute(String deliveryRoute) {
        this.deliveryRoute = deliveryRoute;
        return this;
    }

    /**
     * 送货路线
     *
     * @return deliveryRoute
     **/
    @ApiModelProperty("送货路线")
    public String getDeliveryRoute() {
        return deliveryRoute;
    }

    public void setDeliveryRoute(String deliveryRoute) {
        this.deliveryRoute = deliveryRoute;
    }

    @JsonIgnore
    public SaveOrUpdateEnterpriseStoreRequest receiveContacts(String receiveContacts) {
        this.receiveContacts = receiveContacts;
        return this;
    }

    /**
     * 收获联系人
     *
     * @return receiveContacts
     **/
    @ApiModelProperty("收获联系人")
    public String getReceiveContacts() {
        return receiveContacts;
    }

    public void setReceiveContacts(String receiveContacts) {
        this.receiveContacts = receiveContacts;
    }

    @JsonIgnore
    public SaveOrUpdateEnterpriseStoreRequest contactTel(String contactTel) {
        this.contactTel = contactTel;
        return this;
    }

    /**
     * 联系电话
     *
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
    public SaveOrUpdateEnterpriseStoreRequest purchaserErpNo(String purchaserErpNo) {
        this.purchaserErpNo = purchaserErpNo;
        return this;
    }

    /**
     * 分店名称在销方的编号
     *
     * @return purchaserErpNo
     **/
    @ApiModelProperty("分店名称在销方的编号")
    public String getPurchaserErpNo() {
        return purchaserErpNo;
    }

    public void setPurchaserErpNo(String purchaserErpNo) {
        this.purchaserErpNo = purchaserErpNo;
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass is never equal to an
     * instance of this class, then compares all eight fields null-safely; two fresh instances with
     * every field null are equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SaveOrUpdateEnterpriseStoreRequest saveOrUpdateEnterpriseStoreRequest = (SaveOrUpdateEnterpriseStoreRequest) o;
        return Objects.equals(this.id, saveOrUpdateEnterpriseStoreRequest.id) &&
                Objects.equals(this.storeNo, saveOrUpdateEnterpriseStoreRequest.storeNo) &&
                Objects.equals(this.storeName, saveOrUpdateEnterpriseStoreRequest.storeName) &&
                Objects.equals(this.storeAddress, saveOrUpdateEnterpriseStoreRequest.storeAddress) &&
                Objects.equals(this.deliveryRoute, saveOrUpdateEnterpriseStoreRequest.deliveryRoute) &&
                Objects.equals(this.receiveContacts, saveOrUpdateEnterpriseStoreRequest.receiveContacts) &&
                Objects.equals(this.contactTel, saveOrUpdateEnterpriseStoreRequest.contactTel) &&
                Objects.equals(this.purchaserErpNo, saveOrUpdateEnterpriseStoreRequest.purchaserErpNo);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields as equals, keeping the two consistent; changing any field
        // after placing an instance in a HashSet or as a HashMap key changes its hash, so it may
        // no longer be found.
        return Objects.hash(id, storeNo, storeName, storeAddress, deliveryRoute, receiveContacts, contactTel, purchaserErpNo);
    }

    @Override
    public String toString() {
        // Builds a multi-line dump: a header line, then one line per field indented four spaces,
        // then a closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class SaveOrUpdateEnterpriseStoreRequest {\n");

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
    private String toIndentedString(java.lang.Object o) {
        // Null values are printed as the literal text null instead of throwing from toString.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first so a multi-line value stays under its label, e.g. an
        // address "Line1\nLine2" prints as "Line1\n    Line2".
        return o.toString().replace("\n", "\n    ");
    }

}
