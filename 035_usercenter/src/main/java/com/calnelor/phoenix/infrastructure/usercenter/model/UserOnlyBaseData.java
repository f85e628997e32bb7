/*
 * Carries a user's basic profile, the tenant it belongs to and several per-user settings as a
 * serializable object described in the API documentation.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Lombok generates accessors, equals, hashCode, toString and both constructors; the all-args
 * constructor follows field order, so reordering fields changes its signature.
 */
@Data
@ApiModel(value = "用户信息")
@AllArgsConstructor
@NoArgsConstructor
public class UserOnlyBaseData implements Serializable {
    /**
     * Serialized to JSON as a string so JavaScript clients, whose numbers stay exact only up to
     * 2^53, keep large ids intact.
     */
    @ApiModelProperty(value = "用户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long id;

    @ApiModelProperty(value = "用户名称")
    private String userName;

    @ApiModelProperty(value = "用户代码")
    private String userCode;

    @ApiModelProperty(value = "用户电话")
    private String mobile;

    @ApiModelProperty(value = "用户邮箱")
    private String email;

    @ApiModelProperty(value = "用户编号")
    private String userNumber;

    /**
     * String form for the same precision reason as id.
     */
    @ApiModelProperty(value = "租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;

    @ApiModelProperty(value = "租户名称")
    private String tenantName;

    @ApiModelProperty(value = "租户代码")
    private String tenantCode;

    /**
     * Stored as a single string; this class imposes no format on it.
     */
    @ApiModelProperty(value = "开票终端集合")
    private String ticketOpeningTerminal;

    @ApiModelProperty(value = "打印设备集合")
    private String printingEquipment;

    @ApiModelProperty(value = "扩展字段权限")
    private String businessExtensionAttribute;

    @ApiModelProperty(value = "发票类型")
    private String invoiceType;
}
