/*
 * Holds the body of a blacklist update request: an MsBlackInfoIn with the new entry data
 * (updateParam), an MsUserInfo, a rule id (collectionId) and a type code (blackType). Each field
 * maps to the JSON key of the same name. Every field starts as null, and @JsonInclude(NON_NULL)
 * leaves out any field still null when serializing, so a partly filled object produces only the
 * keys that were set. Values can be set through the setters or through the fluent
 * updateParam/userInfo methods. equals, hashCode and toString look only at updateParam and
 * userInfo, so two objects that differ only in collectionId or blackType compare equal.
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

public class MsUpdateBlackListInfo {

	//黑名单类型
	@ApiModelProperty(value = "黑名单类型")
	public Integer getBlackType() {
		return blackType;
	}
	public void setBlackType(Integer blackType) {
		this.blackType = blackType;
	}

	//黑名单规则id
	@ApiModelProperty(value = "黑名单规则id")
	public Long getCollectionId() {
		return collectionId;
	}
	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	@JsonProperty ( "updateParam" )
	private MsBlackInfoIn updateParam = null;
	@JsonProperty ( "collectionId" )
	private Long collectionId = null;
	@JsonProperty ( "userInfo" )
	private MsUserInfo userInfo = null;
	@JsonProperty ( "blackType" )
	private Integer blackType = null;
	/**
	 * 黑名单列表
	 */
	@JsonIgnore

	public MsUpdateBlackListInfo updateParam(MsBlackInfoIn updateParam) {
		this.updateParam = updateParam;
		// Returning this lets calls chain, e.g. new
		// MsUpdateBlackListInfo().updateParam(p).userInfo(u).
		return this;
	}

	@ApiModelProperty(value = "黑名单列表")
	public MsBlackInfoIn getUpdateParam() {
		return updateParam;
	}

	public void setUpdateParam(MsBlackInfoIn updateParam) {
		this.updateParam = updateParam;
	}

	/**
	 * 用户信息
	 */
	@JsonIgnore

	public MsUpdateBlackListInfo userInfo(MsUserInfo userInfo) {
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
		MsUpdateBlackListInfo updateBlackListInfo = (MsUpdateBlackListInfo) o;
		return Objects.equals(this.updateParam, updateBlackListInfo.updateParam) &&
				Objects.equals(this.userInfo, updateBlackListInfo.userInfo);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal objects always get equal hash
		// codes.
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
		// Indents a nested object's multi-line text under its field label, so "a\nb" becomes "a\n
		// b". A null field prints as the text null and does not throw.
		return o.toString().replace("\n", "\n    ");
	}
}
