package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * 取消匹配请求
 */
@ApiModel(description = "取消匹配关系请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class NewCancelMatchRequest {
    /**
     * 组织id
     */
    @JsonProperty("sysOrgId")
    @ApiModelProperty(value = "组织id")
    private Long sysOrgId;

    /**
     * 操作人id
     */
    @JsonProperty("sysUserId")
    @ApiModelProperty(value = "操作人id")
    private Long sysUserId;

    /**
     * 操作人姓名
     */
    @JsonProperty("sysUserName")
    @ApiModelProperty(value = "操作人")
    private String sysUserName;

    /**
     * 取消类型
     * 0:根据匹配关系id取消,1：根据业务单id取消，2：根据发票id取消
     */
    @JsonProperty("cancelType")
    @ApiModelProperty(value = "取消类型:0:根据匹配关系id取消，1：根据业务单id取消，2：根据发票id取消")
    private Integer cancelType;

    /**
     * 取消匹配ids类型
     * 0:匹配关系ids，1：业务单ids，2：发票ids
     */
    @JsonProperty("ids")
    @ApiModelProperty(value = "配单关系id列表")
    private List<Long> ids;
}
