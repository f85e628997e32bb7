/*
 * Request body that carries a list of parcels to submit. The list starts as an empty ArrayList, so
 * items can be appended with addSubmitParcelInfoItem without first setting a list. The setter and
 * the chained method replace the list outright. equals, hashCode and toString all depend on the
 * list's contents.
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

@ApiModel(description = "提交包裹请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LgtSubmitParcelsRequest {

  /**
   * Empty by default rather than null, so an untouched request serializes as an empty array
   * instead of leaving the key out.
   */
  @JsonProperty("submitParcelInfo")
  private List<LgtSubmitParcels> submitParcelInfo = new ArrayList<>();

  @JsonIgnore
  public LgtSubmitParcelsRequest submitParcelInfo(List<LgtSubmitParcels> submitParcelInfo) {
    // Keeps the caller's list reference itself, so later changes made through either reference
    // show in both. A null here makes addSubmitParcelInfoItem fail with a NullPointerException.
    this.submitParcelInfo = submitParcelInfo;
    return this;
  }

  /**
   * Adds to the end of the current list, so items keep the order of the calls.
   */
  public LgtSubmitParcelsRequest addSubmitParcelInfoItem(LgtSubmitParcels submitParcelInfoItem) {
    this.submitParcelInfo.add(submitParcelInfoItem);
    return this;
  }

  /**
   * 提交的包裹信息
   * @return submitParcelInfo
   **/
  @ApiModelProperty(value = "提交的包裹信息")
  public List<LgtSubmitParcels> getSubmitParcelInfo() {
    return submitParcelInfo;
  }

  public void setSubmitParcelInfo(List<LgtSubmitParcels> submitParcelInfo) {
    this.submitParcelInfo = submitParcelInfo;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LgtSubmitParcelsRequest lgtSubmitParcelsRequest = (LgtSubmitParcelsRequest) o;
    // List equality compares elements one by one in order, so the same parcels in a different
    // order are not equal.
    return Objects.equals(this.submitParcelInfo, lgtSubmitParcelsRequest.submitParcelInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(submitParcelInfo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LgtSubmitParcelsRequest {\n");
    
    sb.append("    submitParcelInfo: ").append(toIndentedString(submitParcelInfo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Formats a nested value for toString: null becomes the text null, and any line break in the
    // value gets four spaces of indent added after it.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
