/*
 * Carries one organisation record with its company, tenant and parent identifiers for JSON
 * responses and Swagger docs, with Lombok generating accessors, equals, hashCode and toString.
 * Long ids and the type code are written as JSON strings.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel(value = "组织信息")
@Data
@AllArgsConstructor
public class OrgData implements Serializable {

    /**
     * The string shape keeps ids above 2^53 exact for JavaScript clients; every Long id below uses
     * the same shape.
     */
    @ApiModelProperty(value = "组织id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long orgId;

    @ApiModelProperty(value = "组织类型")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer orgType;

    @ApiModelProperty(value = "自定义类型")
    private String orgBizType;

    @ApiModelProperty(value = "组织代码")
    private String orgCode;

    @ApiModelProperty(value = "组织名称")
    private String orgName;

    @ApiModelProperty(value = "公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long companyId;

    @ApiModelProperty(value = "公司名称")
    private String companyName;

    @ApiModelProperty(value = "公司代码")
    private String companyCode;

    @ApiModelProperty(value = "公司编号集合")
    private List<String> companyNos;

    @ApiModelProperty(value = "税号")
    private String taxNum;

    @ApiModelProperty(value = "租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;

    @ApiModelProperty(value = "租户名称")
    private String tenantName;

    @ApiModelProperty(value = "租户代码")
    private String tenantCode;

    @ApiModelProperty(value = "父级id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long parentId;

    @ApiModelProperty(value = "是否是本租户的")
    private Boolean thisIsHost;

    public OrgData() {
    }
}
