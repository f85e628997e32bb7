/*
 * Carries a bill, a split rule and a routing key; Bean Validation rejects a null bill or rule,
 * invalid fields nested inside either, and a blank routing key, and Lombok @Data generates the
 * accessors.
 */
package com.calnelor.phoenix.split.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * api请求参数
 */
@ApiModel
@Data
public class CreatePreInvoiceParam {

  @ApiModelProperty(value = "单据信息", required = true)
  @NotNull(message = "单据信息不能为空")
  @Valid
  private BillInfo billInfo; //单据信息

  @ApiModelProperty(value = "规则信息", required = true)
  @NotNull(message = "规则信息不能为空")
  @Valid
  private SplitRule rule; // 规则信息

  @ApiModelProperty(value = "路由key", required = true)
  @NotBlank(message = "路由key不能为空")
  private String routingKey; //路由key.

  @ApiModelProperty("规则code, 为空表示使用默认的")
  private String ruleCode;  //规则code.

  /**
   * Has no constraint, so it may be null.
   */
  private String txId;  //事务id.
}
