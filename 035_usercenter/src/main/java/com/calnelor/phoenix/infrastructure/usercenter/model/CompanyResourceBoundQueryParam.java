/*
 * Asks for the binding state of one resource code across several tax numbers; taxNums is a Set, so
 * a tax number given twice is kept once.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Set;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "公司资源码列表查询条件")
public class CompanyResourceBoundQueryParam implements Serializable {

    @ApiModelProperty(value = "资源码")
    private String resourceCode;
    @ApiModelProperty(value = "税号")
    private Set<String> taxNums;

}
