/*
 * Swagger-documented error payload that holds a task id, error message lists grouped under string
 * keys, or both.
 */
package com.calnelor.phoenix.bill.client.model

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty
import java.util.HashMap

@ApiModel("统一错误格式")
data class CommonErrorData (

    @ApiModelProperty("轮训任务Id")
    val taskId: String?,

    @ApiModelProperty("错误内容")
    val result: HashMap<String, List<String>>?

) {
    /**
     * Sets only the task id and leaves result null.
     */
    constructor(taskId: String) : this(taskId,null)
    constructor(result: HashMap<String, List<String>>) : this(null, result)
}
