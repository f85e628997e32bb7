/*
 * Request body for the query of files not yet submitted, documented for Swagger; Lombok's @Data
 * supplies the accessors, and the nested QueryExtend groups three custom tag values.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 查询未提交文件接口请求参数.
 */
@Data
@ApiModel(description = "请求体")
public class MsFindUnSubmitFilesRequest extends MsRecBaseRequest {

  @ApiModelProperty("发票号码")
  private String invoiceNo;

  /**
   * One text field matched against invoice number, invoice code or business number.
   */
  @ApiModelProperty("发票号码/发票代码/业务单号")
  private String keyword;

  /**
   * This field and paperDrewDateEnd bound the issue-date range; the Swagger example gives epoch
   * milliseconds.
   */
  @ApiModelProperty(value = "开票日期开始", example = "1537181115916")
  private Date paperDrewDateStart;

  @ApiModelProperty(value = "开票日期结束", example = "1537181115916")
  private Date paperDrewDateEnd;

  @ApiModelProperty("发票种类")
  private String invoiceType;

  /**
   * A Date is used as the polling version, with the same epoch-millisecond example.
   */
  @ApiModelProperty(value = "轮询redis版本号", example = "1537181115916")
  private Date version;

  @ApiModelProperty(value = "报销状态：N-未报销，I-报销中，F-报销完成，E-报销失败，退回", required = true)
  private String reimburseStatus;

  /**
   * A one-digit code kept as a string, from 0 to 3.
   */
  @ApiModelProperty(value = "特殊发票标志 0-非特殊发票；1-通行费；2-成品油；3-区块链", required = true)
  private String specialInvoiceFlag;

  /**
   * The example leaves all three tags null, so each may be unset.
   */
  @ApiModelProperty(value = "查询扩展", example = "{\"bizTag1\":null,\"bizTag2\":null,\"bizTag3\":null}")
  private QueryExtend queryExtend;

  @ApiModel(description = "查询扩展")
  @Data
  public static class QueryExtend {

    @ApiModelProperty("自定义字段值1")
    private String bizTag1;

    @ApiModelProperty("自定义字段值1")
    private String bizTag2;
    @ApiModelProperty("自定义字段值1")
    private String bizTag3;

  }

}
