/*
 * Carries an update for a sensitive-word entry with a keyWord, status, userInfo, id, musterId and
 * level, and Jackson leaves null fields out. userInfo can be set through either the fluent method
 * or the plain setter. equals, hashCode and toString look only at userInfo. Two objects with
 * different keywords or ids are therefore equal, and hash alike, whenever their userInfo matches.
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

  /**
   * The API description lists 0 as default, 1 as enabled, 2 as not enabled and 9 as deleted, but
   * the field itself takes any Integer.
   */
  @ApiModelProperty("updateUs状态: 0,默认，1启用，2不启用，9删除erTime")
  @JsonProperty("status")
  private Integer status = null;

  @JsonProperty("userInfo")
  private MsUserInfo userInfo = null;

  @JsonProperty("id")
  private Long id;

  /**
   * The JSON key is imusterId, not musterId, for both reading and writing, because the setter
   * carries the same name.
   */
  @JsonProperty("imusterId")
  private Long musterId;

  /**
   * 敏感词级别
   **/
  @ApiModelProperty("敏感词级别")
  @JsonProperty("level")
  private Integer level;


  /**
   * Returns this so calls can chain, as in new MsUpdateSenWordsListInfo().userInfo(u). JsonIgnore
   * keeps the method out of JSON binding, so Jackson uses setUserInfo.
   */
  @JsonIgnore
  public MsUpdateSenWordsListInfo userInfo(MsUserInfo userInfo) {
    this.userInfo = userInfo;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means a subclass object never equals a base one, unlike the canEqual
    // approach in the other models.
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
    // The output carries the label MsUpdateBlackListInfo and an updateParam line with no value.
    // Only userInfo's value appears, with its inner lines indented.
    StringBuilder sb = new StringBuilder();
    sb.append("class MsUpdateBlackListInfo {\n");

    sb.append("    updateParam: ").append("\n");
    sb.append("    userInfo: ").append(toIndentedString(userInfo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null userInfo prints as the text null. Otherwise four spaces are added after every newline
    // in its text, so "a\nb" becomes "a\n    b".
    if (o == null) {
      return "null";
    }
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
}
