/*
 * Models one tracking result in JSON: a waybill number, a status and its description, and an
 * ordered list of trace entries. Jackson maps each field by its JsonProperty name and omits any
 * that are null when writing. Chaining methods return the same instance, so a result can be built
 * in one expression. equals, hashCode and toString are all derived from the same four fields.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * MsLgtResultResponseResult
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

public class MsLgtResultResponseResult   {
  /**
   * Null by default, so a result built without a waybill number leaves this key out of the
   * serialized JSON.
   */
  @JsonProperty("waybillNo")
  private String waybillNo = null;

  @JsonProperty("logisticsStatus")
  private String logisticsStatus = null;

  @JsonProperty("logisticsStatusDesc")
  private String logisticsStatusDesc = null;

  /**
   * Unlike the string fields, this starts as an empty list rather than null, so it is written as
   * [] even when no trace entries were added.
   */
  @JsonProperty("fullTraceDetail")
  private List<MsLgtResultResponseResultFullTraceDetail> fullTraceDetail = new ArrayList<MsLgtResultResponseResultFullTraceDetail>();

  @JsonIgnore
  public MsLgtResultResponseResult waybillNo(String waybillNo) {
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
  public MsLgtResultResponseResult logisticsStatus(String logisticsStatus) {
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
  public MsLgtResultResponseResult logisticsStatusDesc(String logisticsStatusDesc) {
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
  public MsLgtResultResponseResult fullTraceDetail(List<MsLgtResultResponseResultFullTraceDetail> fullTraceDetail) {
    this.fullTraceDetail = fullTraceDetail;
    return this;
  }

  /**
   * Appends one trace entry to the end of the current list, so entries print and compare in
   * insertion order. Throws NullPointerException if the list was replaced with null.
   */
  public MsLgtResultResponseResult addFullTraceDetailItem(MsLgtResultResponseResultFullTraceDetail fullTraceDetailItem) {
    this.fullTraceDetail.add(fullTraceDetailItem);
    return this;
  }

   /**
   * Get fullTraceDetail
   * @return fullTraceDetail
  **/
  @ApiModelProperty(value = "")
  public List<MsLgtResultResponseResultFullTraceDetail> getFullTraceDetail() {
    // Gives back the live list rather than a copy, so sorting or clearing it changes this object's
    // state directly.
    return fullTraceDetail;
  }

  public void setFullTraceDetail(List<MsLgtResultResponseResultFullTraceDetail> fullTraceDetail) {
    this.fullTraceDetail = fullTraceDetail;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison keeps equality symmetric: an instance never equals an instance of a
    // subclass.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsLgtResultResponseResult lgtResultResponseResult = (MsLgtResultResponseResult) o;
    return Objects.equals(this.waybillNo, lgtResultResponseResult.waybillNo) &&
        Objects.equals(this.logisticsStatus, lgtResultResponseResult.logisticsStatus) &&
        Objects.equals(this.logisticsStatusDesc, lgtResultResponseResult.logisticsStatusDesc) &&
        Objects.equals(this.fullTraceDetail, lgtResultResponseResult.fullTraceDetail);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals. Changing the trace list after the object is put in a HashSet
    // changes its hash and can make it unfindable there.
    return Objects.hash(waybillNo, logisticsStatus, logisticsStatusDesc, fullTraceDetail);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class MsLgtResultResponseResult {\n");
    
    // Each field is written on its own line as name: value, and a null field shows as the word
    // null.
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
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
