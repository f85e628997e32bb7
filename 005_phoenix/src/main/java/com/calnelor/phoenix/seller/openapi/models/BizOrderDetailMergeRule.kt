/*
 * Describes how chosen order detail lines merge into one: mergeRule picks a mode from 1 to 4,
 * negativeDiscountRule says how negative discount lines fold in, and selectedDetailId names the
 * detail whose fields seed the merged line.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import javax.validation.constraints.Max
import javax.validation.constraints.Min
import javax.validation.constraints.NotNull

/**
 * Each field uses JsonFormat STRING, so mode 3 travels as "3". Bean validation rejects a mergeRule
 * outside 1..4 and a selectedDetailId below 1. negativeDiscountRule is nullable and has no range
 * check.
 */
@ApiModel("明细合并规则")
data class BizOrderDetailMergeRule (

        @ApiModelProperty(value = "合并方式(1-数量相加(将重算单价) 2-数量合并为1(将重算单价) 3-保留单价(将重算数量) 4-清空单价与数量 ")
        @field:NotNull(message = "合并方式不能为null")
        @field:Max(value = 4, message = "合并方式(1-数量相加(将重算单价) 2-数量合并为1(将重算单价) 3-保留单价(将重算数量) 4-清空单价与数量")
        @field:Min(value = 1, message = "合并方式(1-数量相加(将重算单价) 2-数量合并为1(将重算单价) 3-保留单价(将重算数量) 4-清空单价与数量")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        val mergeRule:Int,

        @ApiModelProperty(value = "折扣行处理方式（1-负数行折到价内 2-负数行折到价外）")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var negativeDiscountRule:Int?,

        @ApiModelProperty(value = "合并结果默认字段处理参考明细Id")
        @field:NotNull(message = "合并结果ID不能为null")
        @field:Min(value = 1, message = "合并结果ID不能是负数")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        val selectedDetailId:Long
)
