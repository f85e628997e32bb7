/*
 * Request body for a keyword search within a collection; Lombok generates the getters, equals,
 * hashCode and toString, and null fields are left out of the JSON.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import lombok.Data;

@ApiModel(description = "general Response object")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class MsRecordListSearchRequest {
  @JsonProperty("collectId")
  private Long collectId = null;

  @JsonProperty("keyWord")
  private String keyWord = null;

  /**
   * These hand-written setters take the place of Lombok's and bind the JSON names collectionId and
   * keyWord.
   */
  @JsonProperty("collectId")
  public void setCollectId(Long collectId) {
    this.collectId = collectId;
  }

  @JsonProperty("keyWord")
  public void setKeyWord(String keyWord) {
    this.keyWord= keyWord;
  }


}
