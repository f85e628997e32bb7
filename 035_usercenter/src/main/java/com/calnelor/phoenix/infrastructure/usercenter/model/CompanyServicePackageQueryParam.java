/*
 * Carries the filter and paging criteria for listing company service packages, as its Swagger
 * labels describe. Lombok generates accessors, equality and both constructors. The all-args
 * constructor takes the fields in declaration order, so reordering fields changes its signature.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel("公司服务包列表查询条件")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CompanyServicePackageQueryParam {

    /**
     * Shape STRING makes Jackson write this Long as a JSON string, so ids beyond 2^53 keep their
     * precision in JavaScript clients; the other annotated numbers here work the same way.
     */
    @ApiModelProperty("公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long companyId;

    @ApiModelProperty("公司名称")
    private String companyName;

    @ApiModelProperty("服务包id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long servicePackageId;

    @ApiModelProperty("服务包名称")
    private String servicePackageName;

    @ApiModelProperty("状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer status;

    @ApiModelProperty("税号")
    private String taxNum;

    @ApiModelProperty("租户代码")
    private String tenantCode;

    @ApiModelProperty("租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;

    @ApiModelProperty("租户名称(模糊)")
    private String tenantName;

    @ApiModelProperty("页数")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer page;

    @ApiModelProperty("每页数量")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer row;

    @ApiModelProperty("排序方式")
    private String sort;
}
