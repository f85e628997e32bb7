/*
 * Carries the filter, paging and sort values for a tenant list query as a plain bean. Lombok's
 * @Data supplies accessors, equals, hashCode and toString, and the Swagger annotations only
 * document each field. Fields marked @JsonFormat STRING go over JSON as quoted strings.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@ApiModel(value = "租户列表查询条件")
@Data
public class TenantQueryParam {

    @ApiModelProperty(value = "账户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long accountId;

    @ApiModelProperty(value = "公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long companyId;

    /**
     * Kept as text; nothing in this class parses or checks the yyyy-MM-dd form.
     */
    @ApiModelProperty(value = "创建时间 yyyy-MM-dd")
    private String startDate;

    @ApiModelProperty(value = "创建时间 yyyy-MM-dd")
    private String endDate;

    @ApiModelProperty(value = "sheet数组")
    private List<String> sheets;

    @ApiModelProperty(value = "状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer status;

    @ApiModelProperty(value = "租户代码")
    private String tenantCode;

    @ApiModelProperty(value = "租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;

    @ApiModelProperty(value = "租户id集合")
    private List<String> tenantIds;

    @ApiModelProperty(value = "租户名称(模糊)")
    private String tenantName;
    
    @ApiModelProperty(value = "租户名称(精确)")
    private String tenantNameEqual;

    @ApiModelProperty(value = "这是所属租户")
    private Boolean thisIsHost;

    @ApiModelProperty(value = "用户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long userId;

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
    
    /**
     * Needed because declaring the all-arguments constructor removes Java's implicit default one,
     * which Jackson's default binding uses to create the object before setting fields.
     */
    public TenantQueryParam() {
    }
    
    public TenantQueryParam(final Long accountId, final Long companyId, final String startDate, final String endDate,
            final List<String> sheets, final Integer status, final String tenantCode, final Long tenantId,
            final List<String> tenantIds, final String tenantName, final String tenantNameEqual,
            final Boolean thisIsHost, final Long userId, final String withExtendParams, final Integer page,
            final Integer row, final String sort) {
        this.accountId = accountId;
        this.companyId = companyId;
        this.startDate = startDate;
        this.endDate = endDate;
        // Lists are stored by reference, so later changes to the caller's list show through this
        // object.
        this.sheets = sheets;
        this.status = status;
        this.tenantCode = tenantCode;
        this.tenantId = tenantId;
        this.tenantIds = tenantIds;
        this.tenantName = tenantName;
        this.tenantNameEqual = tenantNameEqual;
        this.thisIsHost = thisIsHost;
        this.userId = userId;
        this.withExtendParams = withExtendParams;
        this.page = page;
        this.row = row;
        this.sort = sort;
    }
}
