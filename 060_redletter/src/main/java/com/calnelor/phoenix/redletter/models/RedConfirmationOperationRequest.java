/*
 * Request body for an operation on red-letter confirmation forms, carrying filter conditions, page
 * source, page status, operation type, remark, applicant, channel flag and serial number; Lombok
 * generates accessors, equals, hashCode, toString and both constructors.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(value = "操作类请求")
public class RedConfirmationOperationRequest {

  @ApiModelProperty(value = "查询条件")
  private List<WhereCondition> conditions;

  /**
   * Per its documented values, 1 is the sales-side page and 2 the purchase-side page; as a boxed
   * Integer it may be null when the client omits it.
   */
  @ApiModelProperty(value = "页面来源 1-销项红字确认单 2-进项红字确认单")
  private Integer pageIdentity;

  @ApiModelProperty(value = "页面状态")
  private String status;

  @ApiModelProperty(value = "操作类型")
  private Integer operationType;

  @ApiModelProperty(value = "备注")
  private String remark;

  @ApiModelProperty(value = "申请人")
  private String applyUser;

  @ApiModelProperty(value = "是否乐企通道")
  private Boolean isNaturalSystemFlag;

  @ApiModelProperty(value = "流水号")
  private Long serialNo;

}
