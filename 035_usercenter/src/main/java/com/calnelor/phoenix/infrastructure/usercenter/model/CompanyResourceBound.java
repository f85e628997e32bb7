/*
 * Pairs a tax number with whether it is bound to a resource code; bound is a boxed Boolean and may
 * be null when unset, and the class is Java-serializable.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "公司资源码绑定结果信息")
public class CompanyResourceBound implements Serializable {

    @ApiModelProperty(value = "税号")
    private String taxNum;
    @ApiModelProperty(value = "绑定结果")
    private Boolean bound;

}
