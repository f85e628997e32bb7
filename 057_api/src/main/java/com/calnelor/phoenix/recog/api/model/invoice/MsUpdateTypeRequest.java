/*
 * Request body that carries a list of InvoiceDto entries along with the fields it inherits from
 * MsRecBaseRequest; Lombok @Data generates its accessors.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel(description = "请求体")
@Data
public class MsUpdateTypeRequest extends MsRecBaseRequest {
    /**
     * The required flag only documents the field in Swagger, and nothing in this class rejects a
     * null list.
     */
    @ApiModelProperty(value = "目标修改", required = true, example = "[]")
    private List<InvoiceDto> invoiceDtos;


}
