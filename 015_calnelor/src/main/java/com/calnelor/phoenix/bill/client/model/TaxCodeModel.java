/*
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString for this tax-code
 * record, so it carries no hand-written methods.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class TaxCodeModel {
  @ApiModelProperty(value = "税收分类编码")
  private String goodsTaxNo;
  @ApiModelProperty(value = "税编名称")
  private String itemName;
  @ApiModelProperty(value = "税编简称")
  private String itemShortName;
  /**
   * Held as a String, so callers must parse it before doing arithmetic with it.
   */
  @ApiModelProperty(value = "税率")
  private String taxRate;
  @ApiModelProperty(value = "是否享受税收优惠政策0-不1-享受")
  private String taxPre;
  @ApiModelProperty(value = "享受税收优惠政策内容")
  private String taxPreCon;
  @ApiModelProperty(value = "零税率标志空-非0税率；0-出口退税1-免税2-不征税3-普通0税率")
  private String zeroTax;
}
