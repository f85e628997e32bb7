/*
 * Carries a partner's number, tax number, company name and group id, documented for Swagger, with
 * Lombok-generated accessors.
 */
package com.calnelor.phoenix.casm.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * With no final fields, only a no-argument constructor exists, and snake-case fields give
 * accessors such as getIdentifier_no.
 */
@Data
@ApiModel(value = "客商需要维护信息")
public class CasmInfoDel {

    /**
     * 客商编号
     */
    @ApiModelProperty(value = "客商编号")
    private String identifier_no;

    /**
     * 企业税号
     */
    @ApiModelProperty(value = "企业税号")
    private String tax_no;

    /**
     * 企业名称
     */
    @ApiModelProperty(value = "企业名称")
    private String enterpriseName;

    /**
     * groupId
     */
    @ApiModelProperty(value = "groupId")
    private Long groupId;

}
