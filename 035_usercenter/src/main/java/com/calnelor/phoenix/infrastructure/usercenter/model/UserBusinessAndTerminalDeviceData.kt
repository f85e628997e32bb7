/*
 * Holds a user's invoicing terminals, printing devices and extension-field permissions, each
 * stored as one string that defaults to empty.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import io.swagger.annotations.ApiModelProperty

import java.io.Serializable

/**
 * Because every property has a default, the class can be built with no arguments.
 */
data class UserBusinessAndTerminalDeviceData(
        @ApiModelProperty("开票终端集合") var ticketOpeningTerminal: String? = "",
        @ApiModelProperty("打印设备集合") var printingEquipment: String? = "",
        @ApiModelProperty("扩展字段权限") var businessExtensionAttribute: String? = ""
): Serializable
