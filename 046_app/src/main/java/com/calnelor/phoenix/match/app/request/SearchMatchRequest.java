/*
 * Holds the filters for querying matched business bills and invoices, with paging inherited from
 * Page and separate paging for detail rows. Only ids and status carry constraints, and every other
 * filter may be null. Jackson omits null fields when writing the object.
 */
package com.calnelor.phoenix.match.app.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.match.app.model.Page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

import org.springframework.validation.annotation.Validated;

/**
 * 查询票据已匹配信息请求信息
 */
@ApiModel(description = "查询业务单已匹配信息请求信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Validated
@Data
public class SearchMatchRequest extends Page {

   @JsonProperty("ids")
   @ApiModelProperty("id列表")
   @NotEmpty(message = "id列表不能为空")
   private List<Long> ids;

   @JsonProperty("matchType")
   @ApiModelProperty("匹配类型：0自动匹配，1：手工匹配，2：强制匹配")
   private Integer matchType;

   @JsonProperty("salesbillNo")
   @ApiModelProperty("业务单号")
   private String salesbillNo;

   @JsonProperty("invoiceNo")
   @ApiModelProperty("发票号码")
   private String invoiceNo;

   @JsonProperty("invoiceCode")
   @ApiModelProperty("发票代码\t")
   private String invoiceCode;

   /**
    * Both scan-time bounds are plain strings, and nothing here checks the stated yyyy-MM-dd
    * HH:mm:ss format.
    */
   @JsonProperty("invoiceScanTimeStart")
   @ApiModelProperty("发票扫描时间开始,格式：yyyy-MM-dd HH:mm:ss")
   private String invoiceScanTimeStart;

   @JsonProperty("invoiceScanTimeEnd")
   @ApiModelProperty("发票扫描时间结束,格式：yyyy-MM-dd HH:mm:ss\t")
   private String invoiceScanTimeEnd;

   @JsonProperty("sellerName")
   @ApiModelProperty("销方名称")
   private String sellerName;

   @JsonProperty("purchaserName")
   @ApiModelProperty("购方名称")
   private String purchaserName;

   /**
    * Min 0 and Max 2 limit the code to 0, 1 or 2, so 3 or -1 fails validation. A null status
    * passes both checks, since these constraints accept null.
    */
   @JsonProperty("status")
   @ApiModelProperty("匹配状态：0:正常，1:作废，2：待确认")
   @Max(value = 2L, message = "匹配状态不正确应为0:正常，1:作废，2：待确认")
   @Min(value = 0L, message = "匹配状态不正确应为0:正常，1:作废，2：待确认")
   private Integer status;

   @JsonProperty("recogResponseTimeStart")
   @ApiModelProperty("发票扫描时间开始，时间戳")
   private String recogResponseTimeStart;

   @JsonProperty("recogResponseTimeEnd")
   @ApiModelProperty("发票扫描时间结束，时间戳")
   private String recogResponseTimeEnd;

   @JsonProperty("sellerOrigin")
   @ApiModelProperty("发票扫描时间结束，时间戳")
   private List<Integer> sellerOrigin;

   /**
    * No bounds are declared, so zero, negative or null detail paging values reach the handler
    * unchanged.
    */
   @JsonProperty("detailPageNum")
   @ApiModelProperty("明细分页页数")
   private Integer detailPageNum;

   @JsonProperty("detailPageSize")
   @ApiModelProperty("明细分页大小")
   private Integer detailPageSize;

   /**
    * Kept as a String rather than an Integer, so the 1 to 5 codes are not range-checked.
    */
   @JsonProperty("itemMatchStatus")
   @ApiModelProperty("明细匹配状态(1-已匹配,2-品名匹配异常,3-数量匹配异常,4-不含税金额匹配异常,5-税额匹配异常)")
   private String itemMatchStatus;

}
