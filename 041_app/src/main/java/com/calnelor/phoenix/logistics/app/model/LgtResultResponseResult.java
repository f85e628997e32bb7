/*
 * Holds one waybill's tracking result: the waybill number, a status with its description, and the
 * list of trace entries. Jackson fills it from JSON by the @JsonProperty names and, because of
 * NON_NULL, leaves out null fields when writing it. The trace list starts as an empty ArrayList,
 * so addFullTraceDetailItem can be called on a new object. equals, hashCode and toString all use
 * the same four fields.
 */
package com.calnelor.phoenix.logistics.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class LgtResultResponseResult   {
  
  @JsonProperty("waybillNo")
  private String waybillNo = null;

  /**
   * Status and its description are two independent strings; nothing keeps them in step, so
   * updating one does not change the other.
   */
  @JsonProperty("logisticsStatus")
  private String logisticsStatus = null;

  @JsonProperty("logisticsStatusDesc")
  private String logisticsStatusDesc = null;

  /**
   * Entries keep the order in which they were added or read from the JSON array, and equals
   * compares them in that order.
   */
  @JsonProperty("fullTraceDetail")
  private List<LgtResultResponseResultFullTraceDetail> fullTraceDetail = new ArrayList<LgtResultResponseResultFullTraceDetail>();

  @JsonIgnore
  public LgtResultResponseResult waybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
    return this;
  }

  /**
   * 快递单号
   * @return waybillNo
   **/
  @ApiModelProperty("快递单号")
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
  @ApiModelProperty("物流状态")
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
  @ApiModelProperty("物流状态描述")
  public String getLogisticsStatusDesc() {
    return logisticsStatusDesc;
  }

  public void setLogisticsStatusDesc(String logisticsStatusDesc) {
    this.logisticsStatusDesc = logisticsStatusDesc;
  }


  /**
   * Replaces the list with the caller's own list object rather than a copy; after
   * fullTraceDetail(null) or setFullTraceDetail(null), addFullTraceDetailItem throws
   * NullPointerException and the field is omitted from JSON output.
   */
  @JsonIgnore
  public LgtResultResponseResult fullTraceDetail(List<LgtResultResponseResultFullTraceDetail> fullTraceDetail) {
    this.fullTraceDetail = fullTraceDetail;
    return this;
  }

  /**
   * Appends to whatever list is currently held and returns this, e.g. two calls on a new object
   * leave a two-entry list.
   */
  public LgtResultResponseResult addFullTraceDetailItem(LgtResultResponseResultFullTraceDetail fullTraceDetailItem) {
    this.fullTraceDetail.add(fullTraceDetailItem);
    return this;
  }

  /**
   * Get fullTraceDetail
   * @return fullTraceDetail
   **/
  @ApiModelProperty("")
  public List<LgtResultResponseResultFullTraceDetail> getFullTraceDetail() {
    return fullTraceDetail;
  }

  public void setFullTraceDetail(List<LgtResultResponseResultFullTraceDetail> fullTraceDetail) {
    this.fullTraceDetail = fullTraceDetail;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LgtResultResponseResult lgtResultResponseResult = (LgtResultResponseResult) o;
    return Objects.equals(this.waybillNo, lgtResultResponseResult.waybillNo) &&
        Objects.equals(this.logisticsStatus, lgtResultResponseResult.logisticsStatus) &&
        Objects.equals(this.logisticsStatusDesc, lgtResultResponseResult.logisticsStatusDesc) &&
        Objects.equals(this.fullTraceDetail, lgtResultResponseResult.fullTraceDetail);
  }

  /**
   * Uses the same fields as equals; the list's hash depends on its entries, so adding a trace
   * entry changes the hash of this object.
   */
  @Override
  public int hashCode() {
    return Objects.hash(waybillNo, logisticsStatus, logisticsStatusDesc, fullTraceDetail);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LgtResultResponseResult {\n");
    
    sb.append("    waybillNo: ").append(toIndentedString(waybillNo)).append("\n");
    sb.append("    logisticsStatus: ").append(toIndentedString(logisticsStatus)).append("\n");
    sb.append("    logisticsStatusDesc: ").append(toIndentedString(logisticsStatusDesc)).append("\n");
    // Uses the list's own toString text, and toIndentedString indents any line breaks inside it so
    // the entries stay nested under the label.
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
