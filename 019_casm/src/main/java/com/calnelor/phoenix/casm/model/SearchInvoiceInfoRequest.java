/*
 * Carries an invoice-face record id and a tax number for a lookup; Swagger annotations describe
 * both fields in generated API documentation.
 */
package com.calnelor.phoenix.casm.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel("查询票面信息请求")
@AllArgsConstructor
@NoArgsConstructor
@Data
public class SearchInvoiceInfoRequest {

    @ApiModelProperty("票面信息id")
    private Long invoiceInfoId;

    @ApiModelProperty("税号")
    private String companyTaxNo;
}
