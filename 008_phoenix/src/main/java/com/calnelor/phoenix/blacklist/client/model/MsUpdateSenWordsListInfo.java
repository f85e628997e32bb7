/*
 * Holds the body of a sensitive-word rule update request: an MsSensitiveInfoUpdate (updateParam),
 * an MsUserInfo and a rule id (collectionId). Each field maps to the JSON key of the same name.
 * All three start as null, and @JsonInclude(NON_NULL) drops any still null when serializing, so
 * only the keys that were set are written. Values can be set through the setters or through the
 * chaining updateParam/userInfo methods. equals, hashCode and toString use only updateParam and
 * userInfo, so collectionId plays no part in equality.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "修改黑名单信息")
@JsonInclude ( JsonInclude.Include.NON_NULL )

public class MsUpdateSenWordsListInfo {

	//敏感词规则id
	@ApiModelProperty(value = "黑名单规则id")
	public Long getCollectionId() {
		return collectionId;
	}
	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	@JsonProperty ( "updateParam" )
	private MsSensitiveInfoUpdate updateParam = null;
	@JsonProperty ( "collectionId" )
	private Long collectionId = null;
	@JsonProperty ( "userInfo" )
	private MsUserInfo userInfo = null;
	/**
	 * 黑名单列表
	 */
	@JsonIgnore

	public MsUpdateSenWordsListInfo updateParam(MsSensitiveInfoUpdate updateParam) {
		this.updateParam = updateParam;
		// Returns this so the fluent setters can be chained in one expression.
		return this;
	}

	@ApiModelProperty(value = "黑名单列表")
	public MsSensitiveInfoUpdate getUpdateParam() {
		return updateParam;
	}

	public void setUpdateParam(MsSensitiveInfoUpdate updateParam) {
		this.updateParam = updateParam;
	}

	/**
	 * 用户信息
	 */
	@JsonIgnore

	public MsUpdateSenWordsListInfo userInfo(MsUserInfo userInfo) {
		this.userInfo = userInfo;
		return this;
	}

	@ApiModelProperty(value = "用户信息")
	public MsUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(MsUserInfo userInfo) {
		this.userInfo = userInfo;
	}


	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		MsUpdateSenWordsListInfo updateBlackListInfo = (MsUpdateSenWordsListInfo) o;
		return Objects.equals(this.updateParam, updateBlackListInfo.updateParam) &&
				Objects.equals(this.userInfo, updateBlackListInfo.userInfo);
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, which keeps the hash consistent with equality.
		return Objects.hash(updateParam, userInfo);
	}


	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("class MsUpdateBlackListInfo {\n");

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
		// Pushes every line after the first of a nested value's text four spaces right, e.g.
		// "x\ny" becomes "x\n    y". A null value yields the literal null.
		return o.toString().replace("\n", "\n    ");
	}
}
