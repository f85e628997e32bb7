package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;

/**
 * Changes of an invoice made in the invoice pool: field name to new value.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "根据主档修改发票请求")
public class MsUpdateByPimRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "文件id", required = true)
    private Long fileId;

    @ApiModelProperty(value = "发票id", required = true)
    private Long invoiceId;

    @ApiModelProperty(value = "修改内容", required = true)
    private Map<String, Object> fields;
}
