/*
 * Request body that names by id the collections to unbind; Lombok supplies the accessors, equality
 * and toString, and a null id list is left out of the JSON.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 请求对象
 */
@ApiModel(description = "请求对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class MsUnbindBlackCollectionRequest {

  @ApiModelProperty("集合id")
  @JsonProperty("collectionIds")
  private List<Long> collectionIds = null;

  /**
   * Takes the place of Lombok's setter and binds the JSON name collectionIds.
   */
  @JsonProperty("collectionIds")
  public void setCollectionIds(List<Long> collectionIds) {
    this.collectionIds = collectionIds;
  }

}
