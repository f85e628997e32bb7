/*
 * Serializable Lombok data holder that flattens an organization together with its parent company
 * and tenant details into one object, while also nesting a CompanyData for the company. Jackson
 * writes the annotated id fields and orgType as JSON strings.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 组织+上级公司信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("组织+上级公司信息")
public class OrgAndCompanyData implements Serializable {

    /**
     * The STRING shape makes Jackson quote the number, so 1234567890123456789 is written as
     * "1234567890123456789" and JavaScript clients keep digits past 2^53.
     */
    @ApiModelProperty("组织id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long orgId;
    /**
     * orgType gets the same string shape although it is an Integer, so it is also written in
     * quotes.
     */
    @ApiModelProperty("组织类型")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer orgType;
    @ApiModelProperty("组织代码")
    private String orgCode;
    @ApiModelProperty("组织名称")
    private String orgName;

    @ApiModelProperty("公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long companyId;
    @ApiModelProperty("公司名称")
    private String companyName;
    @ApiModelProperty("公司代码")
    private String companyCode;
    @ApiModelProperty("公司编号集合")
    private List<String> companyNos;
    @ApiModelProperty("税号")
    private String taxNum;
    @ApiModelProperty("租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;
    @ApiModelProperty("租户名称")
    private String tenantName;
    @ApiModelProperty("租户代码")
    private String tenantCode;
    @ApiModelProperty("父级id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long parentId;
    @ApiModelProperty("是否是本租户的")
    private Boolean thisIsHost;
    @ApiModelProperty("上级公司信息")
    private CompanyData company;

}
