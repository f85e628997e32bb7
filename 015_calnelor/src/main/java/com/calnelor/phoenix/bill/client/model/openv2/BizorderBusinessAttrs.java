/*
 * Holds a receiver's email, a receiver's phone and a usage status as plain strings, with accessors
 * generated by Lombok @Data.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class BizorderBusinessAttrs {
  @ApiModelProperty("接收方邮箱")
  private String receiverEmail;
  @ApiModelProperty("接收方电话")
  private String receiverTel;
  @ApiModelProperty("使用状态")
  private String usingStatus;
}
