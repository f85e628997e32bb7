/*
 * Request body for changing a black-list entry, carrying a collection id, the update parameters
 * and the acting user's info. Jackson omits any field that is still null. Callers set values
 * through the plain setters or through the fluent updateParam and userInfo methods, which return
 * this so calls can be chained. Those fluent methods are marked JsonIgnore so Jackson does not
 * mistake them for extra properties.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "修改黑名单信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsUpdateBlackListInfo {
  @JsonProperty("updateParam")
  private MsBlackInfoIn updateParam = null;

  @ApiModelProperty("黑名单规则id")
  public Long getCollectionId() {
    return collectionId;
  }

  public void setCollectionId(Long collectionId) {
    this.collectionId = collectionId;
  }

  /**
   * Declared after its getter and setter. Its JSON key is collectionId, and like the other fields
   * it is dropped from output while null.
   */
  @JsonProperty("collectionId")
  private Long collectionId = null;

  @JsonProperty("userInfo")
  private MsUserInfo userInfo = null;

  @JsonIgnore
  public MsUpdateBlackListInfo updateParam(MsBlackInfoIn updateParam) {
    this.updateParam = updateParam;
    return this;
  }

   /**
   * 黑名单列表
   * @return updateParam
  **/
  @ApiModelProperty("黑名单列表")
  public MsBlackInfoIn getUpdateParam() {
    return updateParam;
  }

  public void setUpdateParam(MsBlackInfoIn updateParam) {
    this.updateParam = updateParam;
  }

  @JsonIgnore
  public MsUpdateBlackListInfo userInfo(MsUserInfo userInfo) {
    this.userInfo = userInfo;
    return this;
  }

   /**
   * Get userInfo
   * @return userInfo
  **/
  @ApiModelProperty("用户信息")
  public MsUserInfo getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(MsUserInfo userInfo) {
    this.userInfo = userInfo;
  }


  /**
   * Equality and hashCode both use only updateParam and userInfo, so the two stay consistent with
   * each other; collectionId takes part in neither.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsUpdateBlackListInfo updateBlackListInfo = (MsUpdateBlackListInfo) o;
    return Objects.equals(this.updateParam, updateBlackListInfo.updateParam) &&
        Objects.equals(this.userInfo, updateBlackListInfo.userInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(updateParam, userInfo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MsUpdateBlackListInfo {\n");

    // Each nested value goes through toIndentedString, so a multi-line nested toString stays
    // indented under its label.
    sb.append("    updateParam: ").append(toIndentedString(updateParam)).append("\n");
    sb.append("    userInfo: ").append(toIndentedString(userInfo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Only line breaks get the four extra spaces, so the first line sits right after the label and
    // later lines align beneath it; null prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }
}
