/*
 * Request body for updating invoices, carrying a list of InvoiceTaxNoDto entries plus the shared
 * RecBaseRequest fields.
 */
package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.invoice.InvoiceTaxNoDto;
import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * @Description 更新发票请求类
 */
@Data
@ApiModel(description = "请求体")
public class UpdateInvoiceRequest extends RecBaseRequest {

    @ApiModelProperty(value = "发票信息", required = true)
    List<InvoiceTaxNoDto> invoices;
}
