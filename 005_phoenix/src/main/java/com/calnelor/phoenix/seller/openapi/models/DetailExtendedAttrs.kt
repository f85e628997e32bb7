/*
 * Holds twenty free-form text slots for a detail record as a Swagger-documented data class. Each
 * slot is a nullable, mutable String, so any may be absent or set after construction, and nothing
 * here validates a slot or ties its number to a meaning.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * No slot has a default, so all twenty must be passed to the constructor, though any may be null;
 * the generated equals and hashCode compare all twenty.
 */
@ApiModel("明细扩展信息")
data class DetailExtendedAttrs (

    @ApiModelProperty(value = "ext1")
    var ext1: String?,

    @ApiModelProperty(value = "ext2")
    var ext2: String?,

    @ApiModelProperty(value = "ext3")
    var ext3: String?,

    @ApiModelProperty(value = "ext4")
    var ext4: String?,

    @ApiModelProperty(value = "ext5")
    var ext5: String?,

    @ApiModelProperty(value = "ext6")
    var ext6: String?,

    @ApiModelProperty(value = "ext7")
    var ext7: String?,

    @ApiModelProperty(value = "ext8")
    var ext8: String?,

    @ApiModelProperty(value = "ext9")
    var ext9: String?,

    @ApiModelProperty(value = "ext10")
    var ext10: String?,

    @ApiModelProperty(value = "ext11")
    var ext11: String?,

    @ApiModelProperty(value = "ext12")
    var ext12: String?,

    @ApiModelProperty(value = "ext13")
    var ext13: String?,

    @ApiModelProperty(value = "ext14")
    var ext14: String?,

    @ApiModelProperty(value = "ext15")
    var ext15: String?,

    @ApiModelProperty(value = "ext16")
    var ext16: String?,

    @ApiModelProperty(value = "ext17")
    var ext17: String?,

    @ApiModelProperty(value = "ext18")
    var ext18: String?,

    @ApiModelProperty(value = "ext19")
    var ext19: String?,

    @ApiModelProperty(value = "ext20")
    var ext20: String?
)
