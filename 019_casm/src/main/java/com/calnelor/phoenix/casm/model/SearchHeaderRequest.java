/*
 * Carries the fields for a header-info query; Lombok supplies accessors and constructors, the
 * all-args one taking partnerType, companyTaxNo and partnerNo in that order.
 */
package com.calnelor.phoenix.casm.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel("抬头信息查询请求")
@AllArgsConstructor
@NoArgsConstructor
@Data
public class SearchHeaderRequest {

    @ApiModelProperty("客商类型")
    private String partnerType;

    @ApiModelProperty("企业税号")
    private String companyTaxNo;

    @ApiModelProperty("客商编号")
    private String partnerNo;
}
