package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;
import org.springframework.validation.annotation.Validated;

/**
 * 确认匹配请求
 */
@ApiModel(description = "确认匹配请求")
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
@Validated
public class ConfirmStatusRequest {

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
     * 操作类型:0:根据匹配关系id确认，1：根据业务单id确认，2：根据发票id确认
     */
    @JsonProperty("operateType")
    @ApiModelProperty(value = "操作类型:0:根据匹配关系id确认，1：根据业务单id确认，2：根据发票id确认")
    @Max(value = 2,message = "操作类型:0:根据匹配关系id确认，1：根据业务单id确认，2：根据发票id确认")
    @Min(value = 0,message = "操作类型错误应为0:根据匹配关系id确认，1：根据业务单id确认，2：根据发票id确认")
    private Integer operateType;

    /**
     * 根据操作类型对应的id列表
     */
    @JsonProperty("ids")
    @ApiModelProperty(value = "根据操作类型对应的id列表")
    @NotEmpty(message = "根据操作类型对应的id列表不能为空")
    private List<Long> ids;

    /**
     * 租户id
     */
    @JsonProperty("userGroupId")
    @ApiModelProperty(value = "租户id")
    @NotNull(message = "租户id不能为空")
    private Long userGroupId;


}
