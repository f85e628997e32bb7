/*
 * Serializable login result: a code, a message, and the token carried in data.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.io.Serializable

@ApiModel(value = "用户中心登录返回")
data class LoginResponse(
  var code: String?,
  var message: String?,
  @ApiModelProperty(value = "token")
  var data: String?): Serializable {
  /**
   * Leaves all three fields null.
   */
  constructor() : this(null,null,null);
}
