/*
 * Login request holding a client id and a secret.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel(value = "用户中心登录请求")
data class LoginRequest(
  @ApiModelProperty(value = "id")
  var clientId: String,
  @ApiModelProperty(value = "secret")
  var secret: String) {
  /**
   * Fills both non-null fields with empty strings.
   */
  constructor() : this("","");
}
