/*
 * Header of a single-bill query; NON_NULL makes Jackson drop every null field from the serialized
 * JSON, so unset fields are simply absent.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "查询单据的头信息")
@Data
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class QuerySingleRequest {
  /**
   * Starts null, so "version" is not written unless a value is assigned.
   */
  @JsonProperty("version")
  private String version = null;
  @ApiModelProperty("租户代码")
  private String tenantCode;
  @ApiModelProperty("业务单号")
  private String bizOrderNo;
  @ApiModelProperty("账户类型：AP/AR")
  private String accountType;
  /**
   * Held as text, so callers pass "true" or "false" as strings.
   */
  @ApiModelProperty("true - 返回 false - 不返回。默认返回")
  private String includeDetails;
  @ApiModelProperty("返回的头字段")
  private String headerFields;
  @ApiModelProperty("返回的明细字段")
  private String detailFields;
  /**
   * Boxed Boolean, so leaving it null omits it from JSON rather than sending false.
   */
  @ApiModelProperty("原单查询标记")
  private Boolean originalQueryFlag;

}
