/*
 * Plain data holder pairing an original invoice number with its application status; Lombok
 * generates accessors, equals/hashCode and both constructors.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel("原发票信息")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OriginalInvoiceAppliedData {

  @ApiModelProperty("原发票号码")
  private String originalInvoiceNo;

  /**
   * The status is free text, and no set of allowed values is enforced here.
   */
  @ApiModelProperty("原发票申请状态")
  private String originalInvoiceApplyStatus;


}
