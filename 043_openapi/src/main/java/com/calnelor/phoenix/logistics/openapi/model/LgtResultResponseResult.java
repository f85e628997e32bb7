/*
 * Response payload for one parcel's logistics result: a waybill number, a status and its
 * description, plus a list of trace detail entries. Jackson maps each field by its JSON property
 * name, skips unknown incoming properties and leaves out null fields when writing. Values can be
 * set through plain setters or through chainable methods that return this. equals, hashCode and
 * toString all cover the same four fields.
 */
package com.calnelor.phoenix.logistics.openapi.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * result
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)

public class LgtResultResponseResult   {
  @JsonProperty("waybillNo")
  private String waybillNo = null;

  @JsonProperty("logisticsStatus")
  private String logisticsStatus = null;

  @JsonProperty("logisticsStatusDesc")
  private String logisticsStatusDesc = null;

  /**
   * The list starts empty so addFullTraceDetailItem can append without a null check, and NON_NULL
   * still writes it as an empty array. Setting it to null drops it from the JSON and makes a later
   * addFullTraceDetailItem throw NullPointerException.
   */
  @JsonProperty("fullTraceDetail")
  private List<LgtResultResponseResultFullTraceDetail> fullTraceDetail = new ArrayList<LgtResultResponseResultFullTraceDetail>();

  /**
   * JsonIgnore keeps this chainable method out of Jackson's property mapping, and the other
   * chainable methods are marked the same way.
   */
  @JsonIgnore
  public LgtResultResponseResult waybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
    return this;
  }

  /**
   * 快递单号
   * @return waybillNo
  **/
  @ApiModelProperty(value = "快递单号")


  public String getWaybillNo() {
    return waybillNo;
  }

  public void setWaybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
  }

  @JsonIgnore
  public LgtResultResponseResult logisticsStatus(String logisticsStatus) {
    this.logisticsStatus = logisticsStatus;
    return this;
  }

  /**
   * 物流状态
   * @return logisticsStatus
  **/
  @ApiModelProperty(value = "物流状态")


  public String getLogisticsStatus() {
    return logisticsStatus;
  }

  public void setLogisticsStatus(String logisticsStatus) {
    this.logisticsStatus = logisticsStatus;
  }

  @JsonIgnore
  public LgtResultResponseResult logisticsStatusDesc(String logisticsStatusDesc) {
    this.logisticsStatusDesc = logisticsStatusDesc;
    return this;
  }

  /**
   * 物流状态描述
   * @return logisticsStatusDesc
  **/
  @ApiModelProperty(value = "物流状态描述")


  public String getLogisticsStatusDesc() {
    return logisticsStatusDesc;
  }

  public void setLogisticsStatusDesc(String logisticsStatusDesc) {
    this.logisticsStatusDesc = logisticsStatusDesc;
  }

  @JsonIgnore
  public LgtResultResponseResult fullTraceDetail(List<LgtResultResponseResultFullTraceDetail> fullTraceDetail) {
    // The caller's list is stored itself, not a copy, so the caller's later changes show up here.
    this.fullTraceDetail = fullTraceDetail;
    return this;
  }

  /**
   * Appends to whatever list is currently held; if the caller supplied an unmodifiable list, add
   * throws.
   */
  public LgtResultResponseResult addFullTraceDetailItem(LgtResultResponseResultFullTraceDetail fullTraceDetailItem) {
    this.fullTraceDetail.add(fullTraceDetailItem);
    return this;
  }

  /**
   * Get fullTraceDetail
   * @return fullTraceDetail
  **/
  @ApiModelProperty(value = "")


  public List<LgtResultResponseResultFullTraceDetail> getFullTraceDetail() {
    return fullTraceDetail;
  }

  public void setFullTraceDetail(List<LgtResultResponseResultFullTraceDetail> fullTraceDetail) {
    this.fullTraceDetail = fullTraceDetail;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means a subclass instance is never equal to this type, which keeps equals
    // symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LgtResultResponseResult lgtResultResponseResult = (LgtResultResponseResult) o;
    // Lists compare element by element in order, so the same trace entries in a different order
    // make two results unequal.
    return Objects.equals(this.waybillNo, lgtResultResponseResult.waybillNo) &&
        Objects.equals(this.logisticsStatus, lgtResultResponseResult.logisticsStatus) &&
        Objects.equals(this.logisticsStatusDesc, lgtResultResponseResult.logisticsStatusDesc) &&
        Objects.equals(this.fullTraceDetail, lgtResultResponseResult.fullTraceDetail);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields as equals so equal objects hash alike; changing a field after
    // putting the object in a hash set leaves it in the wrong bucket.
    return Objects.hash(waybillNo, logisticsStatus, logisticsStatusDesc, fullTraceDetail);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LgtResultResponseResult {\n");
    
    sb.append("    waybillNo: ").append(toIndentedString(waybillNo)).append("\n");
    sb.append("    logisticsStatus: ").append(toIndentedString(logisticsStatus)).append("\n");
    sb.append("    logisticsStatusDesc: ").append(toIndentedString(logisticsStatusDesc)).append("\n");
    sb.append("    fullTraceDetail: ").append(toIndentedString(fullTraceDetail)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    // For example, an inner string "a\nb" becomes "a\n    b", so nested lines line up under the
    // field name.
    return o.toString().replace("\n", "\n    ");
  }
}
