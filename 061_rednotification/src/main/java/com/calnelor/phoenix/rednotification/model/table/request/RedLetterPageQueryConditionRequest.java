/*
 * Holds the filters for a paged red letter query, such as tax numbers, bill and invoice numbers,
 * statuses and time lists. Jackson reads and writes them under the names in the annotations, and
 * the fields without that annotation use their own property names.
 */
package com.calnelor.phoenix.rednotification.model.table.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedLetterPageQueryConditionRequest {

    /**
     * 单据类型
     */
    @JsonProperty("businessBillType")
    private String businessBillType = null;
    /**
     * 申请中
     */
    @JsonProperty("applyingStatus")
    private Integer applyingStatus = null;
    /**
     * 用户权限
     */
    @JsonProperty("userRole")
    private String userRole = null;
    /**
     * 销方税号
     */
    @JsonProperty("sellerTaxNo")
    private String sellerTaxNo = null;
    /**
     * 购方税号
     */
    @JsonProperty("purchaserTaxNo")
    private String purchaserTaxNo = null;
    /**
     * 申请单号
     */
    @JsonProperty("billNo")
    private String billNo = null;
    /**
     * 蓝票代码
     */
    @JsonProperty("invoiceCode")
    private String invoiceCode = null;
    /**
     * 蓝票号码
     */
    @JsonProperty("invoiceNo")
    private String invoiceNo = null;
    /**
     * 申请方税号
     */
    @JsonProperty("applyTaxNo")
    private String applyTaxNo = null;
    /**
     * 申请状态
     */
    @JsonProperty("applyStatus")
    private Integer applyStatus = null;

    /**
     * 申请时间
     */
    @JsonProperty("createTime")
    private List<Long> createTime = null;

    /**
     * 销方名称
     */
    private String sellerName;

    /**
     * 购方名称
     */
    private String purchaserName;

    /**
     * 审核时间
     */
    @ApiModelProperty(value = "审核通过时间")
    private List<Long> applyDate = null;

    /**
     * 申请方
     */
    @ApiModelProperty(value = "申请方")
    private String applyIdentity;

}
