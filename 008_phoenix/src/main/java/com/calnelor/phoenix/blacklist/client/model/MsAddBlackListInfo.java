/*
 * Request model for adding blacklist entries: a type code, a list of MsBlackInfoIn items and the
 * acting user's MsUserInfo, set through plain setters or through chained methods that return this.
 * Fields map to JSON under their @JsonProperty names, and NON_NULL omits only fields that are
 * null. equals, hashCode and toString all cover the same three fields.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 添加黑名单信息
 */
@ApiModel(description = "添加黑名单信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsAddBlackListInfo   {

    /**
     * Defaults to 1, so a request that never sets the type is sent as the kind the getter
     * documents for 1.
     */
    @JsonProperty("blackType")
    private Integer blackType = 1;

    /**
     * Starts as an empty list so addAddParamItem works on a fresh instance, and NON_NULL still
     * writes it as [] because only nulls are dropped.
     */
    @JsonProperty("addParam")
    private List<MsBlackInfoIn> addParam = new ArrayList<>();

    /**
     * Null until set, so userInfo is left out of the JSON rather than written as null.
     */
    @JsonProperty("userInfo")
    private MsUserInfo userInfo = null;

    @JsonIgnore
    public MsAddBlackListInfo blackType(Integer blackType) {
        this.blackType = blackType;
        return this;
    }

    /**
     * 1，集团 2，公司
     * @return blackType
     */
    @ApiModelProperty(value = "1，集团 2，公司")
    public Integer getBlackType() {
        return blackType;
    }

    public void setBlackType(Integer blackType) {
        this.blackType = blackType;
    }

    @JsonIgnore
    public MsAddBlackListInfo addParam(List<MsBlackInfoIn> addParam) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show up in
        // this object.
        this.addParam = addParam;
        return this;
    }

    /**
     * Appends to the current list; after addParam(null) or setAddParam(null) this throws
     * NullPointerException, and after an unmodifiable list is set it throws
     * UnsupportedOperationException.
     */
    public MsAddBlackListInfo addAddParamItem(MsBlackInfoIn addParamItem) {
        this.addParam.add(addParamItem);
        return this;
    }

    /**
     * 黑名单列表(0-默认租户，1-集团黑名单，2-公司黑名单)
     * @return addParam
     */
    @ApiModelProperty(value = "黑名单列表(0-默认租户，1-集团黑名单，2-公司黑名单)")
    public List<MsBlackInfoIn> getAddParam() {
        return addParam;
    }

    public void setAddParam(List<MsBlackInfoIn> addParam) {
        this.addParam = addParam;
    }

    @JsonIgnore
    public MsAddBlackListInfo userInfo(MsUserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    /**
     * 用户信息
     * @return userInfo
     */
    @ApiModelProperty(value = "用户信息")
    public MsUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MsUserInfo userInfo) {
        this.userInfo = userInfo;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsAddBlackListInfo addBlackListInfo = (MsAddBlackListInfo) o;
        // The list compares element by element in order, so [a, b] and [b, a] are unequal.
        return Objects.equals(this.blackType, addBlackListInfo.blackType) &&
                Objects.equals(this.addParam, addBlackListInfo.addParam) &&
                Objects.equals(this.userInfo, addBlackListInfo.userInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, keeping equal instances at equal hash
        // codes.
        return Objects.hash(blackType, addParam, userInfo);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class MsAddBlackListInfo {\n");

        sb.append("    blackType: ").append(toIndentedString(blackType)).append("\n");
        sb.append("    addParam: ").append(toIndentedString(addParam)).append("\n");
        sb.append("    userInfo: ").append(toIndentedString(userInfo)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the text null instead of failing on toString.
        if (o == null) {
            return "null";
        }
        // A value printing as "A {\n  x\n}" becomes "A {\n      x\n    }", so nested output sits
        // one level under the parent's field lines.
        return o.toString().replace("\n", "\n    ");
    }
}
