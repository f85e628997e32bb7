/*
 * Wraps one page of results: the page number, page size, total count and the items of type T.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor. Jackson
 * serializes the three counts as JSON strings.
 */
@ApiModel(value = "用户中心列表")
data class UserCenterList<T>(

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    @ApiModelProperty(value = "当前页码")
    var number: Int = 0,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    @ApiModelProperty(value = "当页大小")
    var size: Int = 0,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    @ApiModelProperty(value = "总数")
    var totalElements: Int = 0,

    @ApiModelProperty(value = "返回结果")
    var content: List<T> = emptyList()


) : Serializable
