/*
 * Error payload that holds either a polling task id or a map from string keys to message lists;
 * each secondary constructor fills one field and leaves the other null.
 */
package com.calnelor.phoenix.seller.openapi.models.v2

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel(value = "统一错误格式")
data class CommonErrorData(
    @ApiModelProperty(value = "轮训任务Id")
    val taskId: String?,
    @ApiModelProperty(value = "错误内容")
    val result: HashMap<String, List<String>>?
) {
    constructor(taskId: String) : this(taskId, null)

    constructor(result: HashMap<String, List<String>>) : this(null, result)
}
