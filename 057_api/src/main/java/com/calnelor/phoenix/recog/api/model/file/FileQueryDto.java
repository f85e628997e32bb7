/*
 * Carries the filter criteria for a file-list query: keyword, user, batch, business tag, status
 * flags, invoice type and two date ranges, with Lombok @Data generating accessors and Swagger
 * describing each field.
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 文件列表查询条件
 */
@Data
public class FileQueryDto {

    @ApiModelProperty("关键字查询")
    private String keyword;

    @ApiModelProperty("是否需要batchId排序")
    private String needBatchOrderId;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("业务标签查询")
    private String businessTag;

    @ApiModelProperty("提交标识")
    private String submittedFlag;

    @ApiModelProperty("报销状态")
    private String reimburseStatus;

    @ApiModelProperty("批次号查询")
    private Long batchId;

    /**
     * Pairs with paperDrewDateEnd to bound the invoice-date range.
     */
    @ApiModelProperty(value = "开票日期开始", example = "1537181115916")
    private Date paperDrewDateStart;

    @ApiModelProperty(value = "开票日期结束", example = "1537181115916")
    private Date paperDrewDateEnd;

    @ApiModelProperty("发票种类,发票类型100S-增值税专用发票，100C-增值税普通发票，10CE-增值税电子普通发票，10CJ增值税普通发票卷票，10CT通行费增值税电子普通发票,100J机动车统一销售发票，0000-单据")
    private String invoiceType;

    /**
     * The required flag only marks the field in Swagger docs and does not validate it.
     */
    @ApiModelProperty(value = "特殊发票标志 0-非特殊发票；1-通行费；2-成品油；3-区块链", required = true)
    private String specialInvoiceFlag;

    /**
     * Pairs with recEndTimeEnd to bound the recognition-finish time range.
     */
    @ApiModelProperty(value = "识别完成时间开始", example = "1537181115916")
    private Date recEndTimeStart;

    @ApiModelProperty(value = "识别完成时间结束", example = "1537181115916")
    private Date recEndTimeEnd;
}
