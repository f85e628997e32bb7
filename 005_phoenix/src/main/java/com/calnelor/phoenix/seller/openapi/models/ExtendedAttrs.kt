package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * 主扩展信息
 */
@ApiModel("主扩展信息")
data class ExtendedAttrs(

    @ApiModelProperty("ext1")
    var ext1: String?,

    @ApiModelProperty("ext2")
    var ext2: String?,

    @ApiModelProperty("ext3")
    var ext3: String?,

    @ApiModelProperty("ext4")
    var ext4: String?,

    @ApiModelProperty("ext5")
    var ext5: String?,

    @ApiModelProperty("ext6")
    var ext6: String?,

    @ApiModelProperty("ext7")
    var ext7: String?,

    @ApiModelProperty("ext8")
    var ext8: String?,

    @ApiModelProperty("ext9")
    var ext9: String?,

    @ApiModelProperty("ext10")
    var ext10: String?,

    @ApiModelProperty("ext11")
    var ext11: String?,

    @ApiModelProperty("ext12")
    var ext12: String?,

    @ApiModelProperty("ext13")
    var ext13: String?,

    @ApiModelProperty("ext14")
    var ext14: String?,

    @ApiModelProperty("ext15")
    var ext15: String?,

    @ApiModelProperty("ext16")
    var ext16: String?,

    @ApiModelProperty("ext17")
    var ext17: String?,

    @ApiModelProperty("ext18")
    var ext18: String?,

    @ApiModelProperty("ext19")
    var ext19: String?,

    @ApiModelProperty("ext20")
    var ext20: String?,

    @ApiModelProperty("ext21")
    var ext21: String?,

    @ApiModelProperty("ext22")
    var ext22: String?,

    @ApiModelProperty("ext23")
    var ext23: String?,

    @ApiModelProperty("ext24")
    var ext24: String?,

    @ApiModelProperty("ext25")
    var ext25: String?
)
