package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/***
 * 用户信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "用户信息")
public class UserData implements Serializable {
    /**
     * 用户ID
     */
    @ApiModelProperty(value = "用户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long id;
    /**
     * 用户名称
     */
    @ApiModelProperty(value = "用户名称")
    private String userName;
    /**
     * 用户代码
     */
    @ApiModelProperty(value = "用户代码")
    private String userCode;
    /**
     * 电话
     */
    @ApiModelProperty(value = "用户电话")
    private String mobile;
    /**
     * 邮箱
     */
    @ApiModelProperty(value = "用户邮箱")
    private String email;
    /**
     * 域账号
     */
    @ApiModelProperty(value = "域账号")
    private String accountName;
    /**
     * 用户编号
     */
    @ApiModelProperty(value = "用户编号")
    private String userNumber;
    /**
     * 租户id
     */
    @ApiModelProperty(value = "租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;
    /**
     * 租户名称
     */
    @ApiModelProperty(value = "租户名称")
    private String tenantName;
    /**
     * 租户代码
     */
    @ApiModelProperty(value = "租户代码")
    private String tenantCode;
    /**
     * 组织列表
     */
    @ApiModelProperty(value = "组织列表")
    private List<OrgData> currentOrgs;
    /**
     * 公司
     */
    @ApiModelProperty(value = "公司集合")
    private List<OrgData> parentCompanies;
    /**
     * 开票终端
     */
    @ApiModelProperty(value = "开票终端集合")
    private String ticketOpeningTerminal;
    /**
     * 打印设备
     */
    @ApiModelProperty(value = "打印设备集合")
    private String printingEquipment;
    /**
     * 扩展字段权限
     */
    @ApiModelProperty(value = "扩展字段权限")
    private String businessExtensionAttribute;
    /**
     * 发票类型
     */
    @ApiModelProperty(value = "发票类型")
    private String invoiceType;
    /**
     * 抬头
     */
    private List<OrgData> hostCompanies;
}
