/*
 * Response that passes a list of authority entries as the generic parent's type argument and also
 * declares its own Dtos list, with Lombok accessors for it.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
public class InvoiceAuthorityResponse extends MsRecResponse<List<InvoiceAuthorityDto>> {

    @ApiModelProperty(value = "权限验证列表", required = true, example = "[]")
    private List<InvoiceAuthorityDto> Dtos;
}
