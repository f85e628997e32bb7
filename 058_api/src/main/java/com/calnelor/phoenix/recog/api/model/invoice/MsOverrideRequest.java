/*
 * Request that carries one InvoiceDto with the target values to change, marked required in
 * Swagger, on top of the shared base request fields.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
@ApiModel(description = "请求体")
public class MsOverrideRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "目标修改", required = true, example = "[]")
    private InvoiceDto invoiceDto;

}
