/*
 * Request model carrying optional filter, paging and output flags for an organization list query,
 * with no logic of its own. Lombok generates the accessors, equals/hashCode and both constructors,
 * Swagger annotations describe each field, and Jackson's JsonFormat controls how some numeric
 * fields appear in JSON. Wrapper types let every field stay null, so an unset criterion can be
 * told apart from false or zero.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@NoArgsConstructor
@AllArgsConstructor
@Data
@ApiModel("组织列表查询条件")
public class OrgQueryParam {

    @ApiModelProperty("账户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long accountId;

    @ApiModelProperty("是否异步")
    private Boolean async;

    @ApiModelProperty("公司代码")
    private String companyCode;

    @ApiModelProperty("公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long companyId;

    @ApiModelProperty("公司名称(模糊)")
    private String companyName;

    @ApiModelProperty("公司名称(精确)")
    private String companyNameEqual;

    @ApiModelProperty("公司编号")
    private String companyNo;

    /**
     * Bulk ids are plain strings, unlike the single Long orgId, so no string formatting is needed
     * here.
     */
    @ApiModelProperty("组织id集合")
    private List<String> ids;

    @ApiModelProperty("组织id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long orgId;

    @ApiModelProperty("组织代码")
    private String orgCode;

    @ApiModelProperty("组织名称(模糊)")
    private String orgName;

    @ApiModelProperty("组织名称(精确)")
    private String orgNameEqual;

    @ApiModelProperty("上级组织id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long parentId;

    @ApiModelProperty("上级组织id集合")
    private List<String> parentIds;

    @ApiModelProperty("获取根组织")
    private Boolean rootOrg;

    @ApiModelProperty("sheet数组")
    private List<String> sheets;

    /**
     * Integer fields also use Shape STRING, so status 1 is written as "1".
     */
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

    @ApiModelProperty("租户名称(精确)")
    private String tenantNameEqual;

    @ApiModelProperty("被用户绑定的靠前")
    private Boolean userBoundFront;

    @ApiModelProperty("用户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long userId;

    @ApiModelProperty("未被用户绑定的")
    private String userUnBound;

    @ApiModelProperty("获取扩展字段信息")
    private String withExtendParams;

    @ApiModelProperty("返回是否所属租户组织")
    private Boolean withIsHost;

    @ApiModelProperty("返回根组织")
    private Boolean withNoRootOrg;

    @ApiModelProperty("返回用户绑定的勾选状态")
    private Boolean withUserBoundFlag;

    @ApiModelProperty("页数")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer page;

    /**
     * Without ApiModelProperty this field gets no description in the generated API docs.
     */
    private Boolean recursive;

    @ApiModelProperty("每页数量")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer row;

    @ApiModelProperty("排序方式")
    private String sort;

    @ApiModelProperty("组织名称(全模糊)")
    private String orgNameLike;

    @ApiModelProperty("组织类型")
    private Integer orgType;

    @ApiModelProperty("组织代码集合")
    private List<String> orgCodes;
}
