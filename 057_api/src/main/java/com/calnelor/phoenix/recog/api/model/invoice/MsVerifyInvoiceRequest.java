/*
 * Request body that carries a list of Long invoice ids along with the inherited MsRecBaseRequest
 * fields.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel(description = "请求体")
@Data
public class MsVerifyInvoiceRequest extends MsRecBaseRequest {
    @ApiModelProperty(value = "发票id", required = true, example = "[]")
    List<Long> invoiceIds;
}
