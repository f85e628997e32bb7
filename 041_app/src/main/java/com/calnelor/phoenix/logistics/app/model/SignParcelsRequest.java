/*
 * Carries a parcel sign-for request: a select-all flag, the parcel's id and waybill number, and
 * two id lists that split the parcel's goods into signed and not signed. Null scalar fields are
 * omitted from the JSON, while both lists start empty and so serialize as [] unless replaced with
 * null. Each field has a getter, a plain setter and a chained fluent setter, and both lists also
 * take single items. equals, hashCode and toString read all five fields in the same order.
 */
package com.calnelor.phoenix.logistics.app.model;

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

public class SignParcelsRequest   {
  @JsonProperty("isAllSelect")
  private Integer isAllSelect = null;

  @JsonProperty("parcelId")
  private Long parcelId = null;

  @JsonProperty("waybillNo")
  private String waybillNo = null;

  /**
   * No check here keeps an id out of both this list and notSignGoodsIds, or stops it appearing
   * twice in one list; the add methods append exactly what they are given.
   */
  @JsonProperty("signedGoodsIds")
  private List<Long> signedGoodsIds = new ArrayList<Long>();

  /**
   * Like signedGoodsIds, it starts as an empty ArrayList so addNotSignGoodsIdsItem can append at
   * once.
   */
  @JsonProperty("notSignGoodsIds")
  private List<Long> notSignGoodsIds = new ArrayList<Long>();

  /**
   * Returns this so settings chain, e.g. new
   * SignParcelsRequest().parcelId(7L).addSignedGoodsIdsItem(1L).addNotSignGoodsIdsItem(2L).
   */
  @JsonIgnore
  public SignParcelsRequest isAllSelect(Integer isAllSelect) {
    this.isAllSelect = isAllSelect;
    return this;
  }

   /**
   * 是否全选(1-不全选，2-全选)
   * @return isAllSelect
  **/
  @ApiModelProperty("是否全选(1-不全选，2-全选)")
  public Integer getIsAllSelect() {
    return isAllSelect;
  }

  public void setIsAllSelect(Integer isAllSelect) {
    this.isAllSelect = isAllSelect;
  }

  @JsonIgnore
  public SignParcelsRequest parcelId(Long parcelId) {
    this.parcelId = parcelId;
    return this;
  }

   /**
   * 包裹ID
   * @return parcelId
  **/
  @ApiModelProperty("包裹ID")
  public Long getParcelId() {
    return parcelId;
  }

  public void setParcelId(Long parcelId) {
    this.parcelId = parcelId;
  }

  @JsonIgnore
  public SignParcelsRequest waybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
    return this;
  }

   /**
   * 运单号
   * @return waybillNo
  **/
  @ApiModelProperty("运单号")
  public String getWaybillNo() {
    return waybillNo;
  }

  public void setWaybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
  }

  @JsonIgnore
  public SignParcelsRequest signedGoodsIds(List<Long> signedGoodsIds) {
    this.signedGoodsIds = signedGoodsIds;
    return this;
  }

  /**
   * Appends to whatever list the field holds now, including one the caller passed to
   * signedGoodsIds or setSignedGoodsIds, so that caller's list changes too; a null field makes
   * this throw NullPointerException.
   */
  public SignParcelsRequest addSignedGoodsIdsItem(Long signedGoodsIdsItem) {
    this.signedGoodsIds.add(signedGoodsIdsItem);
    return this;
  }

   /**
   * 已签收物品ids
   * @return signedGoodsIds
  **/
  @ApiModelProperty("已签收物品ids")
  public List<Long> getSignedGoodsIds() {
    // Hands out the stored list itself, not a copy.
    return signedGoodsIds;
  }

  public void setSignedGoodsIds(List<Long> signedGoodsIds) {
    this.signedGoodsIds = signedGoodsIds;
  }

  @JsonIgnore
  public SignParcelsRequest notSignGoodsIds(List<Long> notSignGoodsIds) {
    this.notSignGoodsIds = notSignGoodsIds;
    return this;
  }

  public SignParcelsRequest addNotSignGoodsIdsItem(Long notSignGoodsIdsItem) {
    this.notSignGoodsIds.add(notSignGoodsIdsItem);
    return this;
  }

   /**
   * 未签收物品ids
   * @return notSignGoodsIds
  **/
  @ApiModelProperty("未签收物品ids")
  public List<Long> getNotSignGoodsIds() {
    return notSignGoodsIds;
  }

  public void setNotSignGoodsIds(List<Long> notSignGoodsIds) {
    this.notSignGoodsIds = notSignGoodsIds;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Matching on getClass means only exact SignParcelsRequest instances compare equal; lists must
    // match element by element in order, so [1, 2] differs from [2, 1].
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SignParcelsRequest signParcelsRequest = (SignParcelsRequest) o;
    return Objects.equals(this.isAllSelect, signParcelsRequest.isAllSelect) &&
        Objects.equals(this.parcelId, signParcelsRequest.parcelId) &&
        Objects.equals(this.waybillNo, signParcelsRequest.waybillNo) &&
        Objects.equals(this.signedGoodsIds, signParcelsRequest.signedGoodsIds) &&
        Objects.equals(this.notSignGoodsIds, signParcelsRequest.notSignGoodsIds);
  }

  @Override
  public int hashCode() {
    // Built from the same five fields that equals compares, so equal requests hash alike; changing
    // a list after the request is stored in a hash set changes its hash.
    return Objects.hash(isAllSelect, parcelId, waybillNo, signedGoodsIds, notSignGoodsIds);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SignParcelsRequest {\n");
    
    sb.append("    isAllSelect: ").append(toIndentedString(isAllSelect)).append("\n");
    sb.append("    parcelId: ").append(toIndentedString(parcelId)).append("\n");
    sb.append("    waybillNo: ").append(toIndentedString(waybillNo)).append("\n");
    sb.append("    signedGoodsIds: ").append(toIndentedString(signedGoodsIds)).append("\n");
    sb.append("    notSignGoodsIds: ").append(toIndentedString(notSignGoodsIds)).append("\n");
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
    // Pushes every line after the first four spaces right, so a multi-line nested value stays
    // aligned under its label; a null value prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

}
