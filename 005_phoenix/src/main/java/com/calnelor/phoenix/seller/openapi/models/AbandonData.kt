/*
 * Describes a problem found on one business order: its id and number, the field that was checked
 * and the message. All four are non-null.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModelProperty

data class AbandonData(

        @ApiModelProperty(value = "业务单Id")
        var bizOrderId: String,

        @ApiModelProperty(value = "业务单号")
        var bizOrderNo: String,

        @ApiModelProperty(value = "校验字段")
        var fieldName: String,

        @ApiModelProperty(value = "业务单异常内容")
        var msg: String

)
