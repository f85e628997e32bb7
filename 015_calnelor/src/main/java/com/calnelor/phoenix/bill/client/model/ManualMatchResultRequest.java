/*
 * Request body for manually matching a business bill with invoices and red-letter confirmation
 * numbers during invoice verification. Lombok's @Data generates the accessors, and Jackson leaves
 * null fields out of the JSON. The two list fields start as empty lists, so they are sent as []
 * unless set to null.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 发票验证:人工匹配结果-请求实体
 */
@ApiModel(description = "")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class ManualMatchResultRequest {

  @ApiModelProperty("业务单id")
  private Long salesbillId;

  @ApiModelProperty("发票id集合")
  private List<Long> invoiceIds = Lists.newArrayList();

  @ApiModelProperty("红字确认单号集合")
  private List<String> redLetterNumberList = Lists.newArrayList();

  /**
   * Maps business order numbers to red-letter numbers; there is no default, so it stays null and
   * is omitted from JSON until set.
   */
  private Map<String,List<String>> bizorderNumberToRedLetters;

  private Map<String,List<String>> redLetterToBizorderNumbers;

  @ApiModelProperty("业务单号集合,接口使用")
  private String sellerTaxNo;

  @ApiModelProperty("租户id")
  private Long tenantId;

  @ApiModelProperty("请求来源: verifyFillBack-千牛验证回填匹配 其它-web页面请求 ")
  private String requestFrom;

  /**
   * A Boolean wrapper, so it can be null (unset) as well as true or false.
   */
  private Boolean autoUnMatch;

}
