/*
 * Captures a parcel sign-off. It records the parcel (by id and waybill number), whether everything
 * was selected, which goods were signed and which were not, and who is signing. The two goods-id
 * lists start empty and can be replaced whole or grown with their add…Item methods. The scalar
 * fields and the user info start null and are dropped from JSON until set. equals and hashCode use
 * all six fields, and toString prints them one per line in declaration order, indenting nested
 * output by four spaces.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 签收包裹请求
 */
@ApiModel(description = "签收包裹请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsSignParcelsRequest {
  /**
   * Per the API description, 1 means not all selected and 2 means all selected; no check here
   * enforces those values.
   */
  @JsonProperty("isAllSelect")
  private Integer isAllSelect = null;

  /**
   * parcelId and waybillNo are independent fields. Nothing in this class requires either one or
   * checks that both name the same parcel.
   */
  @JsonProperty("parcelId")
  private Long parcelId = null;

  @JsonProperty("waybillNo")
  private String waybillNo = null;

  /**
   * signedGoodsIds and notSignGoodsIds are separate lists, and nothing here checks that they are
   * disjoint, so the same id can be added to both.
   */
  @JsonProperty("signedGoodsIds")
  private List<Long> signedGoodsIds = new ArrayList<>();

  @JsonProperty("notSignGoodsIds")
  private List<Long> notSignGoodsIds = new ArrayList<>();

  @JsonProperty("userInfo")
  private MsUserInfo userInfo = null;

  @JsonIgnore
  public MsSignParcelsRequest isAllSelect(Integer isAllSelect) {
    this.isAllSelect = isAllSelect;
    return this;
  }

  /**
   * 是否全选(1-不全选，2-全选)
   * @return isAllSelect
  **/
  @ApiModelProperty(value = "是否全选(1-不全选，2-全选)")
  public Integer getIsAllSelect() {
    return isAllSelect;
  }

  public void setIsAllSelect(Integer isAllSelect) {
    this.isAllSelect = isAllSelect;
  }

  @JsonIgnore
  public MsSignParcelsRequest parcelId(Long parcelId) {
    this.parcelId = parcelId;
    return this;
  }

  /**
   * 包裹ID
   * @return parcelId
  **/
  @ApiModelProperty(value = "包裹ID")
  public Long getParcelId() {
    return parcelId;
  }

  public void setParcelId(Long parcelId) {
    this.parcelId = parcelId;
  }

  @JsonIgnore
  public MsSignParcelsRequest waybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
    return this;
  }

  /**
   * 运单号
   * @return waybillNo
  **/
  @ApiModelProperty(value = "运单号")
  public String getWaybillNo() {
    return waybillNo;
  }

  public void setWaybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
  }

  /**
   * Keeps the given list by reference, so a later addSignedGoodsIdsItem call also changes the
   * caller's list. A null argument makes that add throw NullPointerException.
   */
  @JsonIgnore
  public MsSignParcelsRequest signedGoodsIds(List<Long> signedGoodsIds) {
    this.signedGoodsIds = signedGoodsIds;
    return this;
  }

  public MsSignParcelsRequest addSignedGoodsIdsItem(Long signedGoodsIdsItem) {
    this.signedGoodsIds.add(signedGoodsIdsItem);
    return this;
  }

  /**
   * 已签收物品ids
   * @return signedGoodsIds
  **/
  @ApiModelProperty(value = "已签收物品ids")
  public List<Long> getSignedGoodsIds() {
    return signedGoodsIds;
  }

  public void setSignedGoodsIds(List<Long> signedGoodsIds) {
    this.signedGoodsIds = signedGoodsIds;
  }

  @JsonIgnore
  public MsSignParcelsRequest notSignGoodsIds(List<Long> notSignGoodsIds) {
    this.notSignGoodsIds = notSignGoodsIds;
    return this;
  }

  /**
   * Example: addNotSignGoodsIdsItem(3L).addNotSignGoodsIdsItem(4L) on a new request makes
   * notSignGoodsIds [3, 4], which is written as "notSignGoodsIds":[3,4].
   */
  public MsSignParcelsRequest addNotSignGoodsIdsItem(Long notSignGoodsIdsItem) {
    this.notSignGoodsIds.add(notSignGoodsIdsItem);
    return this;
  }

  /**
   * 未签收物品ids
   * @return notSignGoodsIds
  **/
  @ApiModelProperty(value = "未签收物品ids")
  public List<Long> getNotSignGoodsIds() {
    return notSignGoodsIds;
  }

  public void setNotSignGoodsIds(List<Long> notSignGoodsIds) {
    this.notSignGoodsIds = notSignGoodsIds;
  }

  @JsonIgnore
  public MsSignParcelsRequest userInfo(MsUserInfo userInfo) {
    this.userInfo = userInfo;
    return this;
  }

  /**
   * 用户信息
   * @return userInfo
  **/
  @ApiModelProperty(value = "用户信息")
  public MsUserInfo getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(MsUserInfo userInfo) {
    this.userInfo = userInfo;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsSignParcelsRequest signParcelsRequest = (MsSignParcelsRequest) o;
    // Compares all six fields with the null-safe Objects.equals. Lists match only with the same
    // ids in the same order, so [1, 2] against [2, 1] makes two requests unequal.
    return Objects.equals(this.isAllSelect, signParcelsRequest.isAllSelect) &&
        Objects.equals(this.parcelId, signParcelsRequest.parcelId) &&
        Objects.equals(this.waybillNo, signParcelsRequest.waybillNo) &&
        Objects.equals(this.signedGoodsIds, signParcelsRequest.signedGoodsIds) &&
        Objects.equals(this.notSignGoodsIds, signParcelsRequest.notSignGoodsIds) &&
        Objects.equals(this.userInfo, signParcelsRequest.userInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(isAllSelect, parcelId, waybillNo, signedGoodsIds, notSignGoodsIds, userInfo);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class MsSignParcelsRequest {\n");
    
    sb.append("    isAllSelect: ").append(toIndentedString(isAllSelect)).append("\n");
    sb.append("    parcelId: ").append(toIndentedString(parcelId)).append("\n");
    sb.append("    waybillNo: ").append(toIndentedString(waybillNo)).append("\n");
    sb.append("    signedGoodsIds: ").append(toIndentedString(signedGoodsIds)).append("\n");
    sb.append("    notSignGoodsIds: ").append(toIndentedString(notSignGoodsIds)).append("\n");
    sb.append("    userInfo: ").append(toIndentedString(userInfo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null. Otherwise four spaces are added after each newline in
    // the nested text, so a nested userInfo block "class X {\n    a: 1\n}" ends up with its fields
    // at eight spaces and its closing brace at four.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
