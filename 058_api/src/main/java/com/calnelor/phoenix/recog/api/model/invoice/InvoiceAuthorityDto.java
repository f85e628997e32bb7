/*
 * Holds one authority entry: a file id, a tax number and an int authority value, which defaults to
 * zero and gets Lombok accessors.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class InvoiceAuthorityDto {

    @ApiModelProperty("fileId")
    private Long id;

    @ApiModelProperty("taxNum")
    private String taxNum;

    @ApiModelProperty("Authority")
    private int Authority;
}
