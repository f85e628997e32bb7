/*
 * A Jackson-mapped request body described as fetching a blacklist list, carrying a black type,
 * query parameters, paging and user info. Null fields are left out of the JSON, and each field has
 * a getter, a setter and a chaining method that returns this. Equality, hashing and toString all
 * cover the same four fields.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 获取黑名单列表
 */
@ApiModel(description = "获取黑名单列表")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsBlackListInfoRequest {

    @JsonProperty("blackType")
    private Integer blackType = 1;

    @JsonProperty("requestParam")
    private MsBlackListInfoRequestParam requestParam = null;

    @JsonProperty("pageParam")
    private MsPageParam pageParam = null;

    @JsonProperty("userInfo")
    private MsUserInfo userInfo = null;

    @JsonIgnore
    public MsBlackListInfoRequest blackType(Integer blackType) {
        this.blackType = blackType;
        return this;
    }


    @ApiModelProperty(value = "")
    public Integer getBlackType() {
        return blackType;
    }

    public void setBlackType(Integer blackType) {
        this.blackType = blackType;
    }

    /**
     * 查询参数
     */

    @JsonIgnore
    public MsBlackListInfoRequest requestParam(MsBlackListInfoRequestParam requestParam) {
        this.requestParam = requestParam;
        return this;
    }


    @ApiModelProperty(value = "查询参数")
    public MsBlackListInfoRequestParam getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(MsBlackListInfoRequestParam requestParam) {
        this.requestParam = requestParam;
    }

    /**
     * 分页
     */

    @JsonIgnore
    public MsBlackListInfoRequest pageParam(MsPageParam pageParam) {
        this.pageParam = pageParam;
        return this;
    }


    @ApiModelProperty(value = "分页")
    public MsPageParam getPageParam() {
        return pageParam;
    }

    public void setPageParam(MsPageParam pageParam) {
        this.pageParam = pageParam;
    }

    /**
     * 用户信息
     */

    @JsonIgnore
    public MsBlackListInfoRequest userInfo(MsUserInfo userInfo) {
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
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsBlackListInfoRequest blackListInfoRequest = (MsBlackListInfoRequest) o;
        // Objects.equals makes each field comparison null-safe; the nested types count as equal
        // only if their own equals says so.
        return Objects.equals(this.blackType, blackListInfoRequest.blackType) &&
                Objects.equals(this.requestParam, blackListInfoRequest.requestParam) &&
                Objects.equals(this.pageParam, blackListInfoRequest.pageParam) &&
                Objects.equals(this.userInfo, blackListInfoRequest.userInfo);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal requests give equal hash codes.
        return Objects.hash(blackType, requestParam, pageParam, userInfo);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MsBlackListInfoRequest {\n");

        sb.append("    blackType: ").append(toIndentedString(blackType)).append("\n");
        sb.append("    requestParam: ").append(toIndentedString(requestParam)).append("\n");
        sb.append("    pageParam: ").append(toIndentedString(pageParam)).append("\n");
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
        // Indents every line after the first of a nested object's text, e.g. "a\nb" becomes "a\n
        // b", so it lines up under its field label.
        return o.toString().replace("\n", "\n    ");
    }
}
