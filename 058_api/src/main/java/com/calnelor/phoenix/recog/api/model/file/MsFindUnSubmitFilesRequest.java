/*
 * Unpaged filter for unsubmitted files by invoice number, issue date range and type, plus a
 * version value used for polling.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
@ApiModel(description = "请求体")
public class MsFindUnSubmitFilesRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;

    @ApiModelProperty(value = "开票日期开始", example = "1537181115916")
    private Date paperDrewDateStart;

    @ApiModelProperty(value = "开票日期结束", example = "1537181115916")
    private Date paperDrewDateEnd;

    @ApiModelProperty(value = "发票种类")
    private String invoiceType;

    /**
     * Described as the version number for polling redis; like the date bounds above, it is held as
     * a Date.
     */
    @ApiModelProperty(value = "轮询redis版本号", example = "1537181115916")
    private Date version;
}
