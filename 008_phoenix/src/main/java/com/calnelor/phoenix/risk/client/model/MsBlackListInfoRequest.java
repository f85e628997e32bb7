/*
 * Bundles a blacklist list query into one JSON body: a type number, the filter fields, paging
 * settings and the caller's user details, with null parts omitted on serialization. It is filled
 * through setters or through chained methods that return the same instance. equals and hashCode
 * cover all four fields and pass the nested objects to their own equals and hashCode. toString
 * nests each part's text with extra indentation.
 */
package com.calnelor.phoenix.risk.client.model;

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
    /**
     * Defaults to 1, so it is sent unless set to null; the other three fields start null and are
     * left out of the JSON until assigned.
     */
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

    /**
     * Get blackType
     *
     * @return blackType
     **/
    @ApiModelProperty(value = "")
    public Integer getBlackType() {
        return blackType;
    }

    public void setBlackType(Integer blackType) {
        this.blackType = blackType;
    }

    @JsonIgnore
    public MsBlackListInfoRequest requestParam(MsBlackListInfoRequestParam requestParam) {
        this.requestParam = requestParam;
        return this;
    }

    /**
     * 查询参数
     *
     * @return requestParam
     **/
    @ApiModelProperty(value = "查询参数")
    public MsBlackListInfoRequestParam getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(MsBlackListInfoRequestParam requestParam) {
        this.requestParam = requestParam;
    }

    @JsonIgnore
    public MsBlackListInfoRequest pageParam(MsPageParam pageParam) {
        this.pageParam = pageParam;
        return this;
    }

    /**
     * 分页
     *
     * @return pageParam
     **/
    @ApiModelProperty(value = "分页")
    public MsPageParam getPageParam() {
        return pageParam;
    }

    public void setPageParam(MsPageParam pageParam) {
        this.pageParam = pageParam;
    }

    @JsonIgnore
    public MsBlackListInfoRequest userInfo(MsUserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    /**
     * 用户信息
     *
     * @return userInfo
     **/
    @ApiModelProperty(value = "用户信息")
    public MsUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MsUserInfo userInfo) {
        this.userInfo = userInfo;
    }


    /**
     * Equal only for the exact same class with all four fields equal by Objects.equals; the nested
     * filter, paging and user objects decide their own part of the comparison.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsBlackListInfoRequest blackListInfoRequest = (MsBlackListInfoRequest) o;
        return Objects.equals(this.blackType, blackListInfoRequest.blackType) &&
                Objects.equals(this.requestParam, blackListInfoRequest.requestParam) &&
                Objects.equals(this.pageParam, blackListInfoRequest.pageParam) &&
                Objects.equals(this.userInfo, blackListInfoRequest.userInfo);
    }

    /**
     * Uses the same four fields as equals, so equal requests get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(blackType, requestParam, pageParam, userInfo);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MsBlackListInfoRequest {\n");

        sb.append("    blackType: ").append(toIndentedString(blackType)).append("\n");
        // MsBlackListInfoRequestParam prints several lines, and toIndentedString shifts each inner
        // line right by four more spaces, so its field lines appear with eight leading spaces
        // under this label.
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
        // Each newline gains four spaces, so every level of nesting adds four more spaces; a null
        // part prints as null instead.
        return o.toString().replace("\n", "\n    ");
    }
}
