/*
 * Request body for searching already-submitted recognition files, extending MsRecBaseRequest with
 * paging, text, batch, type, status and date-range filters; Lombok @Data generates the accessors
 * and Swagger annotations document each field.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;
import com.calnelor.phoenix.recog.api.model.RecPage;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@ApiModel(description = "请求体")
@Data
public class MsFindSubmittedFilesRequest extends MsRecBaseRequest {

    @ApiModelProperty("分页对象")
    private RecPage page;
    @ApiModelProperty("发票号码")
    private String invoiceNo;
    @ApiModelProperty("关键字查询")
    private String keyword;
    @ApiModelProperty("业务标签查询")
    private String businessTag;
    @ApiModelProperty("批次号查询")
    private Long batchId;
    /**
     * The Swagger example gives dates as millisecond timestamps; each Start/End pair bounds one
     * date range.
     */
    @ApiModelProperty(value = "开票日期开始", example = "1537181115916")
    private Date paperDrewDateStart;
    @ApiModelProperty(value = "开票日期结束", example = "1537181115916")
    private Date paperDrewDateEnd;

    @ApiModelProperty(value = "发票种类,发票类型100S-增值税专用发票，100C-增值税普通发票，10CE-增值税电子普通发票，10CJ增值税普通发票卷票，10CT通行费增值税电子普通发票,100J机动车统一销售发票，0000-单据")
    private String invoiceType;

    /**
     * The required flag here and below only marks the field in the generated API docs; the
     * annotation itself does not reject a missing value.
     */
    @ApiModelProperty(value = "报销状态：N-未报销，I-报销中，F-报销完成，E-报销失败，退回", required = true)
    private String reimburseStatus;

    @ApiModelProperty(value = "特殊发票标志 0-非特殊发票；1-通行费；2-成品油；3-区块链", required = true)
    private String specialInvoiceFlag;

    @ApiModelProperty(value = "查询扩展", example = "{\"bizTag1\":null,\"bizTag2\":null,\"bizTag3\":null}")
    private QueryExtend queryExtend;

    @ApiModelProperty(value = "识别完成时间开始", example = "1537181115916")
    private Date recEndTimeStart;

    @ApiModelProperty(value = "识别完成时间结束", example = "1537181115916")
    private Date recEndTimeEnd;

    /**
     * Adds no fields, so it accepts exactly the extension keys of the unsubmitted-files query
     * while giving this request its own nested type.
     */
    @Data
    @ApiModel(description = "查询扩展")
    public static class QueryExtend extends MsFindUnSubmitFilesRequest.QueryExtend {
    }
}
