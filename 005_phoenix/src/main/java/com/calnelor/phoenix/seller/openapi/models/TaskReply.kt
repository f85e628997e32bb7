/*
 * Reply with an optional task id and optional failure strings grouped by key.
 */
package com.calnelor.phoenix.seller.openapi.models

data class TaskReply (val taskId:String?,val failResult:Map<String,List<String>>?)
