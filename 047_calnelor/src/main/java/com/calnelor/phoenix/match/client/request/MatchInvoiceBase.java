/*
 * Request model for the basic data of an invoice match: bill number, invoice identifiers, amount,
 * match status and match type, exchanged as JSON with only the fields that are set.
 */
package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import org.springframework.validation.annotation.Validated;

/**
 * Every field starts as null and NON_NULL omits null fields from JSON, so a field that is never
 * set is not sent; Lombok supplies accessors, equals, hashCode and toString.
 */
@ApiModel(description = "配单发票基础信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Validated
@lombok.Data
@lombok.EqualsAndHashCode
@lombok.ToString
public class MatchInvoiceBase   {
  
  @JsonProperty("salesBillNo")
  @Getter
  @Setter
  @ApiModelProperty(value = "单号")
 /* 单号 */
  private String salesBillNo = null;
  @JsonProperty("invoiceId")
  @Getter
  @Setter
  @ApiModelProperty(value = "发票代码")
 /* 发票代码 */
  private Long invoiceId = null;
  @JsonProperty("invoiceCode")
  @Getter
  @Setter
  @ApiModelProperty(value = "发票代码")
 /* 发票代码 */
  private String invoiceCode = null;
  @JsonProperty("invoiceNo")
  @Getter
  @Setter
  @ApiModelProperty(value = "发票号码")
 /* 发票号码 */
  private String invoiceNo = null;
  /**
   * The amount is kept as text, so nothing here parses or checks it as a number.
   */
  @JsonProperty("matchAmount")
  @Getter
  @Setter
  @ApiModelProperty(value = "含税金额")
 /* 含税金额 */
  private String matchAmount = null;
  /**
   * Status is a String ("1" or "2") but matchType is an Integer, so JSON carries "2" for status
   * and 2 for type.
   */
  @JsonProperty("matchStatus")
  @Getter
  @Setter
  @ApiModelProperty(value = "匹配状态：1-匹配中，2-已匹配")
 /* 匹配状态：1-匹配中，2-已匹配 */
  private String matchStatus = null;
  @JsonProperty("matchType")
  @Getter
  @Setter
  @ApiModelProperty(value = "匹配类型：0自动匹配，1：手工匹配，2：强制匹配")
 /* 匹配类型：0自动匹配，1：手工匹配，2：强制匹配 */
  private Integer matchType = null;



}
