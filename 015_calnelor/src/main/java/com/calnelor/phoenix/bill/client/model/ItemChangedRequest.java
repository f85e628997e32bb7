/*
 * Holds a required list of changeable items, an invoice type, a platform source and two boolean
 * switches, with Lombok @Data supplying accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ItemChangedRequest {

  @ApiModelProperty(value = "发票类型", required = false)
  private String invoiceType;

  @ApiModelProperty(value = "平台来源", required = false)
  private String taxInvoiceSource;

  @ApiModelProperty(value = "变更项", required = true)
  private List<ChangeableItem> changeableItemList;

  /**
   * A new instance starts with price-method validation on until it is set false.
   */
  @ApiModelProperty(value = "是否校验计价方式", required = false)
  private boolean validatePriceMethod = true;

  /**
   * A new instance starts with splitting off until it is set true.
   */
  @ApiModelProperty(value = "是否拆分数量并开票", required = false)
  private boolean splitQuantityAndIssue = false;


}
