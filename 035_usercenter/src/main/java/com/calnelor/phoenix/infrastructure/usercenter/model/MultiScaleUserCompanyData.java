/*
 * Serializable Lombok data holder pairing a company's id, tax number and name, with accessors,
 * equals/hashCode and both a no-argument and an all-field constructor generated.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 用户公司信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MultiScaleUserCompanyData implements Serializable {

    @ApiModelProperty("公司id")
    private Long companyId;
    @ApiModelProperty("公司税号")
    private String taxNum;
    @ApiModelProperty("公司名称")
    private String companyName;

}
