package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;
import org.springframework.validation.annotation.Validated;

/**
 * 取消匹配关系请求信息的描述
 */
@ApiModel(description = "取消匹配关系请求")
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
@Validated
public class CancelMatchRequest {

    /**
     * 组织id
     */
    @JsonProperty("sysOrgId")
    @ApiModelProperty(value = "组织id")
    @NotNull(message = "组织id不能为空")
    private Long sysOrgId;

    /**
     * 操作人id
     */
    @JsonProperty("sysUserId")
    @ApiModelProperty(value = "操作人id")
    @NotNull(message = "操作人id不能为空")
    private Long sysUserId;

    /**
     * 操作人
     */
    @JsonProperty("sysUserName")
    @ApiModelProperty("操作人")
    @Length(max = 100)
    @NotBlank(message = "操作人不能为空")
    private String sysUserName;

    /**
     * 操作类型:0:根据匹配关系id取消，1：根据业务单id取消，2：根据发票id取消，3：根据发票id重置
     */
    @JsonProperty("operateType")
    @ApiModelProperty(value = "操作类型:0:根据匹配关系id取消，1：根据业务单id取消，2：根据发票id取消，3：根据发票id重置")
    private Integer operateType;

    /**
     * 取消匹配类型:0:手工取消配单，1：自动取消配单
     */
    @JsonProperty("cancelType")
    @ApiModelProperty("取消匹配类型:0:手工取消配单，1：自动取消配单")
    private Integer cancelType;

    /**
     * 配单关系id列表
     */
    @JsonProperty("ids")
    @ApiModelProperty(value = "配单关系id列表")
    private List<Long> ids;

    /**
     * 租户id
     */
    @JsonProperty("userGroupId")
    @ApiModelProperty(value = "租户id")
    @NotNull(message = "租户id不能为空")
    private Long userGroupId;



}
