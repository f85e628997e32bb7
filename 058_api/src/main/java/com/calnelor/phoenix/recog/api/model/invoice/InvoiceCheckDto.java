package com.calnelor.phoenix.recog.api.model.invoice;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * An invoice that failed a check, and why.
 */
@Data
@ApiModel(description = "发票校验结果")
public class InvoiceCheckDto {

    @ApiModelProperty(value = "发票id")
    private Long id;

    @ApiModelProperty(value = "错误信息")
    private String errMessage;
}
