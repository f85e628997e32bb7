/*
 * Holds a request body for a store record: id, store number and name, address, delivery route,
 * contact person and phone, and a storeSrmNo code. Jackson binds each field by its @JsonProperty
 * key. NON_NULL drops any field that is still null when the object is written, so a partial
 * request sends only the fields that were set. Instances are filled through the plain setters or
 * by chaining the fluent methods. equals, hashCode and toString cover all eight fields.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 保存和修改的请求体
 */
@ApiModel(description = "保存和修改的请求体")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SaveOrUpdateStoreRequest {
    /**
     * Every field defaults to null, so fields that are never set are omitted from the JSON. A
     * request with no id set is therefore written without an id key at all.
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

    @JsonProperty("contactTel")
    private String contactTel = null;

    @JsonProperty("storeSrmNo")
    private String storeSrmNo = null;

    @JsonIgnore
    public SaveOrUpdateStoreRequest id(Long id) {
        this.id = id;
        return this;
    }

    /**
     * 主键id
     *
     * @return id
     **/
    @ApiModelProperty("主键id")
    public Long getId() {
        return id;
    }

    /**
     * Stores the argument unchanged, with no validation. Passing null clears the field, and it
     * disappears from the serialized output.
     */
    public void setId(Long id) {
        this.id = id;
    }

    @JsonIgnore
    public SaveOrUpdateStoreRequest storeNo(String storeNo) {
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
    public SaveOrUpdateStoreRequest storeName(String storeName) {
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
    public SaveOrUpdateStoreRequest storeAddress(String storeAddress) {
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
    public SaveOrUpdateStoreRequest deliveryRoute(String deliveryRoute) {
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
    public SaveOrUpdateStoreRequest receiveContacts(String receiveContacts) {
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
    public SaveOrUpdateStoreRequest contactTel(String contactTel) {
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
    public SaveOrUpdateStoreRequest storeSrmNo(String storeSrmNo) {
        this.storeSrmNo = storeSrmNo;
        return this;
    }

    /**
     * 分店名称在销方的编号
     *
     * @return storeSrmNo
     **/
    @ApiModelProperty("分店名称在销方的编号")
    public String getStoreSrmNo() {
        return storeSrmNo;
    }

    public void setStoreSrmNo(String storeSrmNo) {
        this.storeSrmNo = storeSrmNo;
    }


    /**
     * Equal only when the runtime classes match exactly and all eight fields match under
     * Objects.equals, where two nulls count as equal. A subclass instance is therefore never equal
     * to a plain instance.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SaveOrUpdateStoreRequest saveOrUpdateStoreRequest = (SaveOrUpdateStoreRequest) o;
        return Objects.equals(this.id, saveOrUpdateStoreRequest.id) &&
                Objects.equals(this.storeNo, saveOrUpdateStoreRequest.storeNo) &&
                Objects.equals(this.storeName, saveOrUpdateStoreRequest.storeName) &&
                Objects.equals(this.storeAddress, saveOrUpdateStoreRequest.storeAddress) &&
                Objects.equals(this.deliveryRoute, saveOrUpdateStoreRequest.deliveryRoute) &&
                Objects.equals(this.receiveContacts, saveOrUpdateStoreRequest.receiveContacts) &&
                Objects.equals(this.contactTel, saveOrUpdateStoreRequest.contactTel) &&
                Objects.equals(this.storeSrmNo, saveOrUpdateStoreRequest.storeSrmNo);
    }

    /**
     * Covers the same eight fields as equals, so equal requests always share a hash code. A null
     * field contributes 0 to the combined value.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, storeNo, storeName, storeAddress, deliveryRoute, receiveContacts, contactTel, storeSrmNo);
    }

    /**
     * Produces a header line, then one four-space-indented "name: value" line per field, then a
     * closing brace. A request with only storeNo "S1" set prints "    storeNo: S1", and the other
     * seven fields print as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SaveOrUpdateStoreRequest {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    storeNo: ").append(toIndentedString(storeNo)).append("\n");
        sb.append("    storeName: ").append(toIndentedString(storeName)).append("\n");
        sb.append("    storeAddress: ").append(toIndentedString(storeAddress)).append("\n");
        sb.append("    deliveryRoute: ").append(toIndentedString(deliveryRoute)).append("\n");
        sb.append("    receiveContacts: ").append(toIndentedString(receiveContacts)).append("\n");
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
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so "a\nb" prints as "a\n    b" and
        // stays inside the block.
        return o.toString().replace("\n", "\n    ");
    }

}
