package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Finds files (with their invoices) by whichever of these fields are set; the result is paged
 * (page from 1) and sorted by orderBy (default: last updated first).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "查找文件请求")
public class MsFindFileRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "页码", example = "1")
    private Integer page = 1;

    @ApiModelProperty(value = "每页条数", example = "1000")
    private Integer pageSize = 1000;

    @ApiModelProperty(value = "排序")
    private String orderBy;

    @ApiModelProperty(value = "批次id")
    private Long batchId;

    @ApiModelProperty(value = "组织id")
    private Long orgId;

    @ApiModelProperty(value = "发票代码")
    private String invoiceCode;

    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;

    @ApiModelProperty(value = "提交标志N-未提交，Y-已提交")
    private String submittedFlag;

    @ApiModelProperty(value = "提交PIM状态")
    private Integer submitStatus;
}
