/*
 * Paged search over submitted files, carrying a page object plus filters for invoice number, issue
 * date range and invoice type on top of the base request.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;
import com.calnelor.phoenix.recog.api.model.RecPage;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
@ApiModel(description = "请求体")
public class MsFindSubmittedFilesRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "分页对象")
    private RecPage page;

    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;

    /**
     * The start and end of the issue date range are separate Date objects, and either one may be
     * null.
     */
    @ApiModelProperty(value = "开票日期开始", example = "1537181115916")
    private Date paperDrewDateStart;

    @ApiModelProperty(value = "开票日期结束", example = "1537181115916")
    private Date paperDrewDateEnd;

    /**
     * Invoice type is a free String; only the codes listed in this description, such as 100S or
     * 0000 for documents, carry meaning.
     */
    @ApiModelProperty(value = "发票种类," +
        "发票类型100S-增值税专用发票，100C-增值税普通发票，" +
        "10CE-增值税电子普通发票，10CJ增值税普通发票卷票，" +
        "10CT通行费增值税电子普通发票,100J机动车统一销售发票，" +
        "0000-单据")
    private String invoiceType;
}
