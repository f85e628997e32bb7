/*
 * Carries the filter and paging fields of a list request, and Jackson binds it from JSON. Unknown
 * incoming keys are ignored. Null fields are left out when it is written back to JSON, so unset
 * filters never appear as explicit nulls. Lombok's @Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.calnelor.phoenix.rednotification.model.table.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "请求对象")
@JsonIgnoreProperties(
        ignoreUnknown = true
)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class RedNoListByInvoiceRequest implements Serializable {
    @JsonProperty("id")
    private Long id;
    @JsonProperty("businessBillType")
    private String businessBillType = null;
    @JsonProperty("userRole")
    private String userRole = null;
    @JsonProperty("applyingStatus")
    private Integer applyingStatus = null;
    @JsonProperty("sellerTaxNo")
    private String sellerTaxNo = null;
    @JsonProperty("purchaserTaxNo")
    private String purchaserTaxNo = null;
    @JsonProperty("billNo")
    private String billNo = null;
    @JsonProperty("invoiceCode")
    private String invoiceCode = null;
    @JsonProperty("invoiceNo")
    private String invoiceNo = null;
    @JsonProperty("applyTaxNo")
    private String applyTaxNo = null;
    @JsonProperty("applyStatus")
    private String applyStatus = null;
    @ApiModelProperty("搜索查询范围")
    private List<Long> createTime;
    @JsonProperty("sellerNo")
    private String sellerNo = null;
    @JsonProperty("purchaserNo")
    private String purchaserNo = null;
    /**
     * Paging defaults to null, so when unset it is omitted on output.
     */
    @JsonProperty("pageNo")
    private Integer pageNo = null;
    @JsonProperty("pageSize")
    private Integer pageSize = null;
    @JsonProperty("login")
    private Integer login;
    @JsonProperty("applyStartDate")
    private String applyStartDate;
    /**
     * The JSON key is exactly "applyendDate", with a lowercase "e". A client sending
     * "applyEndDate" is silently dropped because unknown keys are ignored.
     */
    @JsonProperty("applyendDate")
    private String applyendDate;
    @JsonProperty("requestBillNo")
    private String requestBillNo = null;
    @JsonProperty("deliveryStatus")
    private Integer deliveryStatus;
    @JsonProperty("salesbillType")
    private String salesbillType;
    /**
     * These two fields bind by their property names without annotation.
     */
    private String sellerName;
    private String purchaserName;
    @ApiModelProperty("申请时间范围")
    private List<Long> applyDate;
    @ApiModelProperty("申请方")
    private String applyIdentity;
}
