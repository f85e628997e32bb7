/*
 * Request body holding invoice tax-number entries, extending the shared base request.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "请求体")
public class MsUpdateInvoiceRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "发票信息", required = true, example = "[]")
    List<InvoiceTaxNoDto> invoices;

}
