/*
 * Request body that adds a list of authority entries to the shared base request; Lombok generates
 * getDtos and setDtos for the list.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
public class InvoiceAuthorityRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "权限验证列表", required = true, example = "[]")
    private List<InvoiceAuthorityDto> Dtos;
}
