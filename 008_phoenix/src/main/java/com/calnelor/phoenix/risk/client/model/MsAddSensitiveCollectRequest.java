/*
 * Carries the JSON body for adding a sensitive-word collection. Lombok's @Data generates
 * accessors, equals, hashCode and toString, and Jackson writes only non-null fields.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@ApiModel(description = "增加敏感词规则")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsAddSensitiveCollectRequest {
  @ApiModelProperty("用户信息")
  @JsonProperty("userInfo")
  private MsUserInfo userInfo = null;

  @ApiModelProperty("集合名称")
  @JsonProperty("name")
  private String name = null;

  @ApiModelProperty("租户tenantId")
  @JsonProperty("tenantId")
  private Long tenantId;

  /**
   * This is the only field with a bean-validation constraint, and it is enforced only when a
   * validator runs on this object.
   */
  @NotNull
  @JsonProperty("tenantCode")
  private String tenantCode;

  @ApiModelProperty("集合id")
  @JsonProperty("musterId")
  private Long musterId = null;

  @ApiModelProperty("集合状态: 0,默认，1启用，2不启用，9删除名称")
  @JsonProperty("status")
  private Integer status;

  /**
   * Starts as an empty list rather than null, so NON_NULL still writes it as [] unless a caller
   * sets it to null.
   */
  @ApiModelProperty("组织ids")
  @JsonProperty("msOrgsRequests")
  private List<MsOrgsRequest> msOrgsRequests = new ArrayList<>();
}
