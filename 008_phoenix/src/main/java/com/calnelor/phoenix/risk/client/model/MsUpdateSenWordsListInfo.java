/*
 * Request body for updating a sensitive-word entry: keyword, status, level, sensitive type, id, a
 * second id carried under the JSON key imusterId, and the acting user's info. Jackson fills it
 * through the setters, whose JsonProperty names fix the keys, and reads it through the getters.
 * Null fields are dropped on output. The fluent userInfo method returns this for chaining and is
 * JsonIgnore'd so it is not read as a property. Equality, hashing and toString consider userInfo
 * alone.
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
public class MsUpdateSenWordsListInfo {

  @JsonProperty("keyWord")
  private String keyWord = null;

  @ApiModelProperty("updateUs状态: 0,默认，1启用，2不启用，9删除erTime")
  @JsonProperty("status")
  private Integer status = null;

  @JsonProperty("userInfo")
  private MsUserInfo userInfo = null;

  @JsonProperty("id")
  private Long id;

  /**
   * The JSON key is imusterId, not musterId, and the setter carries the same annotation, so
   * clients must send imusterId for this value to be filled.
   */
  @JsonProperty("imusterId")
  private Long musterId;

  @ApiModelProperty("敏感词级别")
  @JsonProperty("level")
  private Integer level;
  /**
   * This field has no JsonProperty, so Jackson derives the key sensitiveType from getSensitiveType
   * and setSensitiveType.
   */
  private Integer sensitiveType;


  @JsonIgnore
  public MsUpdateSenWordsListInfo userInfo(MsUserInfo userInfo) {
    this.userInfo = userInfo;
    return this;
  }


  /**
   * Two instances with equal userInfo are equal whatever their keyword, id, status or level;
   * hashCode hashes only userInfo to match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsUpdateSenWordsListInfo updateBlackListInfo = (MsUpdateSenWordsListInfo) o;
    return Objects.equals(this.userInfo, updateBlackListInfo.userInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userInfo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MsUpdateBlackListInfo {\n");

    sb.append("    updateParam: ").append("\n");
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
    // Only line breaks get the four extra spaces, so a nested multi-line value lines up under its
    // label; null prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

  public String getKeyWord() {
    return keyWord;
  }

  public Integer getStatus() {
    return status;
  }

  public MsUserInfo getUserInfo() {
    return userInfo;
  }

  public Long getId() {
    return id;
  }

  public Long getMusterId() {
    return musterId;
  }

  public Integer getLevel() {
    return level;
  }

  public Integer getSensitiveType() {
    return sensitiveType;
  }

  @JsonProperty("keyWord")
  public void setKeyWord(final String keyWord) {
    this.keyWord = keyWord;
  }

  @JsonProperty("status")
  public void setStatus(final Integer status) {
    this.status = status;
  }

  @JsonProperty("userInfo")
  public void setUserInfo(final MsUserInfo userInfo) {
    this.userInfo = userInfo;
  }

  @JsonProperty("id")
  public void setId(final Long id) {
    this.id = id;
  }

  @JsonProperty("imusterId")
  public void setMusterId(final Long musterId) {
    this.musterId = musterId;
  }

  @JsonProperty("level")
  public void setLevel(final Integer level) {
    this.level = level;
  }

  public void setSensitiveType(final Integer sensitiveType) {
    this.sensitiveType = sensitiveType;
  }
}
