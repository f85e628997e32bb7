/*
 * Unified error reply that carries either a polling task id or a map of error message lists keyed
 * by string.
 */
package com.calnelor.phoenix.bill.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("统一错误格式")
data class CommonErrorData(
    @ApiModelProperty("轮训任务Id")
    val taskId: String?,
    @ApiModelProperty("错误内容")
    val result: HashMap<String, List<String>>?
){
    /**
     * Task form: result stays null.
     */
    constructor(taskId: String): this(taskId, null)
    /**
     * Error form: taskId stays null.
     */
    constructor(result: HashMap<String, List<String>>): this(null, result)
}
