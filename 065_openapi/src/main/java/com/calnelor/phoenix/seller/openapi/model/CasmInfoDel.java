/*
 * Carries a reduced set of customer-supplier fields (identifier number, tax number, enterprise
 * name and group id), each also present in CasmInfo; Lombok @Data generates accessors.
 */
package com.calnelor.phoenix.seller.openapi.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 客商维护信息
 *
 */
@ApiModel("客商需要维护信息")
@Data
public class CasmInfoDel {
    @ApiModelProperty(value = "客商编号")
    private String identifierNo;
    @ApiModelProperty(value = "企业税号")
    private String taxNo;
    @ApiModelProperty(value = "企业名称")
    private String enterpriseName;
    @ApiModelProperty(value = "groupId")
    private Long groupId;
}
