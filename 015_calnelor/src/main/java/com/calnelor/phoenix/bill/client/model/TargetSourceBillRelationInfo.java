/*
 * Links one target sales bill to one source sales bill, holding the target id plus the source id
 * and source number. It has no @JsonInclude, so its null handling follows the mapper's settings,
 * and it has no equals or hashCode of its own, so instances compare by identity.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

/**
 * Each instance is a single target-to-source link, so a target bill built from several source
 * bills needs one instance per source.
 */
public class TargetSourceBillRelationInfo {
    @JsonProperty("targetSalesbillId")
    @ApiModelProperty("目标单据id")
    private Long targetSalesbillId;

    @JsonProperty("sourceSalesbillId")
    @ApiModelProperty("原始单据id")
    private Long sourceSalesbillId;

    @JsonProperty("sourceSalesbillNo")
    @ApiModelProperty("原始单据号")
    private String sourceSalesbillNo;

    public Long getTargetSalesbillId() {
        return targetSalesbillId;
    }

    public void setTargetSalesbillId(Long targetSalesbillId) {
        this.targetSalesbillId = targetSalesbillId;
    }

    public Long getSourceSalesbillId() {
        return sourceSalesbillId;
    }

    public void setSourceSalesbillId(Long sourceSalesbillId) {
        this.sourceSalesbillId = sourceSalesbillId;
    }

    public String getSourceSalesbillNo() {
        return sourceSalesbillNo;
    }

    public void setSourceSalesbillNo(String sourceSalesbillNo) {
        this.sourceSalesbillNo = sourceSalesbillNo;
    }
}
