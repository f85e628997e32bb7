/*
 * Pairs the list of source bills with the list of target-to-source relation records for one query
 * reply. equals and hashCode compare both lists by value with null-safe checks, and toString
 * prints both lists through their own toString.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 原始单据 及 原始单据和目标单据的关系
 *
 */
@ApiModel(description = "原始单据 及 原始单据和目标单据的关系")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SourceTargetBillInfo {
    /**
     * 原始单据
     */
    @JsonProperty("invoiceBillMainExtList")
    @ApiModelProperty(value = "原始单据信息")
    private List<InvoiceBillMainExt> invoiceBillMainExtList;

    /**
     * 目标单据关系对象
     */
    @JsonProperty("targetSourceBillRelationInfoList")
    @ApiModelProperty(value = "目标和原始单据关系")
    private List<TargetSourceBillRelationInfo> targetSourceBillRelationInfoList;


    @ApiModelProperty(value = "原始单据集合")
    public List<InvoiceBillMainExt> getInvoiceBillMainExtList() {
        return invoiceBillMainExtList;
    }

    public void setInvoiceBillMainExtList(List<InvoiceBillMainExt> invoiceBillMainExtList) {
        this.invoiceBillMainExtList = invoiceBillMainExtList;
    }

    @ApiModelProperty(value = "原始单据 和 目标 关系集合")
    public List<TargetSourceBillRelationInfo> getTargetSourceBillRelationInfoList() {
        return targetSourceBillRelationInfoList;
    }

    public void setTargetSourceBillRelationInfoList(List<TargetSourceBillRelationInfo> targetSourceBillRelationInfoList) {
        this.targetSourceBillRelationInfoList = targetSourceBillRelationInfoList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SourceTargetBillInfo that = (SourceTargetBillInfo) o;

        // Null-safe comparison: two nulls match, a null against a non-null list does not, and
        // otherwise List.equals compares element by element in order using each element's equals.
        if (getInvoiceBillMainExtList() != null ? !getInvoiceBillMainExtList().equals(that.getInvoiceBillMainExtList()) : that.getInvoiceBillMainExtList() != null) {
            return false;
        }
        // Applies the same null-safe rule to the relation list. Because the first list already
        // matched, this comparison decides the result.
        return getTargetSourceBillRelationInfoList() != null ? getTargetSourceBillRelationInfoList().equals(that.getTargetSourceBillRelationInfoList()) : that.getTargetSourceBillRelationInfoList() == null;
    }

    @Override
    public int hashCode() {
        // Mirrors equals so that equal objects hash alike. A null list contributes 0, and the
        // second hash is folded in with multiplier 31; for example, list hashes 5 and 7 give
        // 31*5+7 = 162.
        int result = getInvoiceBillMainExtList() != null ? getInvoiceBillMainExtList().hashCode() : 0;
        result = 31 * result + (getTargetSourceBillRelationInfoList() != null ? getTargetSourceBillRelationInfoList().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SourceTargetBillInfo{" +
                "invoiceBillMainExtList=" + invoiceBillMainExtList +
                ", targetSourceBillRelationInfoList=" + targetSourceBillRelationInfoList +
                '}';
    }
}
