/*
 * Request body holding a list of organization ids, a keyword and a tenant id; each field is marked
 * @NotNull, and null fields are omitted when it is serialized to JSON.
 */
package com.calnelor.phoenix.risk.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates the accessors, equals, hashCode and toString; the keyWord field maps to the
 * JSON name keyWords.
 */
@ApiModel
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class BlackByKeyWordRequest {

  /**
   * 组织
   */
  @NotNull
  @JsonProperty("sysOrgIds")
  @ApiModelProperty(value = "组织id")
  private List<Long> sysOrgIds;

  /**
   * 关键字
   */
  @NotNull
  @JsonProperty("keyWords")
  @ApiModelProperty(value = "关键字")
  private String keyWord;
  /**
   * 租户id
   */
  @NotNull
  @JsonProperty("tenantId")
  @ApiModelProperty(value = "租户id")
  private Long tenantId;
}
