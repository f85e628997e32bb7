/*
 * Carries the filter, paging and sorting criteria for listing companies as a plain bean whose
 * accessors, equals, hashCode and toString come from Lombok. Fields with a string JSON shape are
 * written as JSON strings, so a tenantId of 42 becomes "42". The all-arguments constructor takes
 * every field in declaration order, so adding or moving a field changes its signature for any
 * caller.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 公司列表查询条件
 * @className CompanyQueryParam
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value="公司列表查询条件")
public class CompanyQueryParam {
    @ApiModelProperty(value = "公司代码")
    private String companyCode;
    @ApiModelProperty(value = "公司代码集合")
    private List<String> companyCodes;
    @ApiModelProperty(value = "公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long companyId;
    @ApiModelProperty(value = "公司id集合")
    private List<String> companyIds;
    @ApiModelProperty(value = "公司名称(模糊)")
    private String companyName;
    @ApiModelProperty(value = "查验服务状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer inspectionServiceFlag;
    @ApiModelProperty(value = "是否多租户")
    private Boolean multipleTenants;
    @ApiModelProperty(value = "sheet数组")
    private List<String> sheets;
    @ApiModelProperty(value = "极速查验通道状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer speedInspectionChannelFlag;
    @ApiModelProperty(value = "状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer status;
    @ApiModelProperty(value = "税号")
    private String taxNum;
    @ApiModelProperty(value = "租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;
    @ApiModelProperty(value = "租户名称(模糊)")
    private String tenantName;
    @ApiModelProperty(value = "传统认证管理状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer traditionAuthenFlag;
    @ApiModelProperty(value = "获取扩展字段信息")
    private String withExtendParams;
    @ApiModelProperty(value = "页数")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer page;
    @ApiModelProperty(value = "每页数量")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer row;
    @ApiModelProperty(value = "排序方式")
    private String sort;

    @ApiModelProperty(value = "税号(全模糊)")
    private String taxNumLike;

}
