package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Finds the submitted image of an invoice by its code and number (and org).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "查找发票影像请求")
public class MsFindPimInvoiceFileRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "组织id")
    private Long orgId;

    @ApiModelProperty(value = "发票代码", required = true)
    private String invoiceCode;

    @ApiModelProperty(value = "发票号码", required = true)
    private String invoiceNo;
}
