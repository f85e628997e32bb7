/*
 * Adds receiver email and telephone fields to the inherited extended attributes; Lombok generates
 * their accessors.
 */
package com.calnelor.phoenix.bill.client.model.openv2.coop;

import com.calnelor.seller.invoice.client.model.open.v2.pre.ExtendedAttrs;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * The generated equals and hashCode compare only these two fields, since callSuper is not set.
 */
@Data
public class CoopExtendAttr extends ExtendedAttrs {

  @ApiModelProperty(value = "接收方邮件")
  private String receiverEmail;

  @ApiModelProperty(value = "接受方电话")
  private String receiverTel;
}
