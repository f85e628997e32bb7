/*
 * Request body naming the buyer tax numbers whose data permissions are queried; base request
 * fields are inherited, and Lombok generates the accessors.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 查询数据权限接口请求参数
 */
@Data
public class MsGetDataPermissionRequest extends MsRecBaseRequest {

  @ApiModelProperty(value = "购方税号", required = true)
  private List<String> purchaserTaxNos;
}
