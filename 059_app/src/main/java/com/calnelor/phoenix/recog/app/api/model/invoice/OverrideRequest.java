/*
 * Request body wrapping one InvoiceDto with the target changes; unlike the RecBaseRequest-based
 * models here, it extends MsRecBaseRequest.
 */
package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;
import com.calnelor.phoenix.recog.api.model.invoice.InvoiceDto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * @Description 请求体
 */
@ApiModel(description = "请求体")
@Data
public class OverrideRequest extends MsRecBaseRequest {
    @ApiModelProperty(value = "目标修改", required = true, example = "[]")
    private InvoiceDto invoiceDto;

}
