/*
 * Carries one sensitive-word entry, tagged with the marking company's name and tax number, as a
 * serializable JSON model. Lombok @Data supplies accessors, equals, hashCode and toString, and
 * null fields are left out of the JSON.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "敏感词")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public  class MsSensitiveInfo implements Serializable {

    @ApiModelProperty(value = "标记方公司名称")
    @JsonProperty("signerCompanyName")
    private String signerCompanyName;

    @ApiModelProperty(value = "标记方公司税号")
    @JsonProperty("signerCompanyTaxNo")
    private String signerCompanyTaxNo;

    @ApiModelProperty(value = "敏感词内容")
    @JsonProperty("sensitiveWordsContent")
    private String sensitiveWordsContent;

    /**
     * Boxed Integer, so an unset status stays null and is omitted from the JSON rather than sent
     * as 0.
     */
    @ApiModelProperty(value = "敏感词状态(1-默认启用,2-禁用,9-删除)")
    @JsonProperty("sensitiveStatus")
    private Integer sensitiveStatus;

    @ApiModelProperty(value = "验证失败原因")
    @JsonProperty("blackRemark")
    private String blackRemark;

}
