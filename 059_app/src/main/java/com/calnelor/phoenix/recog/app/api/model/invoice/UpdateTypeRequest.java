/*
 * Request body holding a list of InvoiceDto changes; unlike the other request models here, it
 * extends no base request class.
 */
package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.invoice.InvoiceDto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * @Description 请求体
 */
@ApiModel(description = "请求体")
@Data
public class UpdateTypeRequest {

    @ApiModelProperty(value = "目标修改", required = true)
    private List<InvoiceDto> invoiceDtos;

}
