/*
 * Request body for reading a sales bill's charge-up status, identified by bill number and
 * purchaser company id. Both fields default to null, and NON_NULL leaves unset fields out of the
 * JSON, so a request built with only one identifier sends only that key. Values can be set with
 * chaining methods or plain setters. equals, hashCode and toString cover both fields.
 */
package com.calnelor.phoenix.match.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 获取业务单记账状态请求
 */
@ApiModel(description = "获取业务单记账状态请求")

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsGetSalesbillChargeUpStatusRequest  {
  /**
   * Serialized under the key salesBillNo with a capital B, which differs from the salesbillNo
   * field spelling in MtcSalesbillBean.
   */
  @JsonProperty("salesBillNo")
  private String salesBillNo = null;

  /**
   * A boxed Long, so an absent id stays null and is omitted instead of defaulting to 0.
   */
  @JsonProperty("purchaserCompanyId")
  private Long purchaserCompanyId = null;

  /**
   * Returns this so calls can chain, e.g. new
   * MsGetSalesbillChargeUpStatusRequest().salesBillNo(no).purchaserCompanyId(id).
   */
  @JsonIgnore
  public MsGetSalesbillChargeUpStatusRequest salesBillNo(String salesBillNo) {
    this.salesBillNo = salesBillNo;
    return this;
  }

   /**
   * 业务单号
   * @return salesBillNo
  **/
  @ApiModelProperty(value = "业务单号")

  public String getSalesBillNo() {
    return salesBillNo;
  }

  public void setSalesBillNo(String salesBillNo) {
    this.salesBillNo = salesBillNo;
  }

  @JsonIgnore
  public MsGetSalesbillChargeUpStatusRequest purchaserCompanyId(Long purchaserCompanyId) {
    this.purchaserCompanyId = purchaserCompanyId;
    return this;
  }

   /**
   * 购方公司id
   * @return purchaserCompanyId
  **/
  @ApiModelProperty(value = "购方公司id")

  public Long getPurchaserCompanyId() {
    return purchaserCompanyId;
  }

  public void setPurchaserCompanyId(Long purchaserCompanyId) {
    this.purchaserCompanyId = purchaserCompanyId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsGetSalesbillChargeUpStatusRequest getSalesbillChargeUpStatusRequest = (MsGetSalesbillChargeUpStatusRequest) o;
    // Objects.equals treats two null fields as equal, so two empty requests compare equal.
    return Objects.equals(this.salesBillNo, getSalesbillChargeUpStatusRequest.salesBillNo) &&
        Objects.equals(this.purchaserCompanyId, getSalesbillChargeUpStatusRequest.purchaserCompanyId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(salesBillNo, purchaserCompanyId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MsGetSalesbillChargeUpStatusRequest {\n");
    
    sb.append("    salesBillNo: ").append(toIndentedString(salesBillNo)).append("\n");
    sb.append("    purchaserCompanyId: ").append(toIndentedString(purchaserCompanyId)).append("\n");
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
    // Indents the continuation lines of multi-line values by four spaces so that nested output
    // stays aligned.
    return o.toString().replace("\n", "\n    ");
  }
}
