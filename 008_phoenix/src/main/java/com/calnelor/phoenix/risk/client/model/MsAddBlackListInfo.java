/*
 * Holds a batch of blacklist entries to add, together with the acting user's information. The list
 * starts empty and grows through addAddParamItem, or is replaced whole by addParam or setAddParam;
 * the fluent methods return this so calls can be chained.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "添加黑名单信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsAddBlackListInfo {
    @JsonProperty("addParam")
    private List<MsBlackInfoIn> addParam = new ArrayList<>();
    @JsonProperty("userInfo")
    private MsUserInfo userInfo = null;

    @JsonIgnore
    public MsAddBlackListInfo addParam(List<MsBlackInfoIn> addParam) {
        // Keeps the caller's list itself, not a copy, so items added here later also appear in the
        // caller's list; passing null makes a following addAddParamItem throw
        // NullPointerException.
        this.addParam = addParam;
        return this;
    }

    public MsAddBlackListInfo addAddParamItem(MsBlackInfoIn addParamItem) {
        this.addParam.add(addParamItem);
        return this;
    }

    /**
     * 黑名单列表(0-默认租户，1-集团黑名单，2-公司黑名单)
     * @return addParam
     **/
    @ApiModelProperty("黑名单列表(0-默认租户，1-集团黑名单，2-公司黑名单)")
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
     **/
    @ApiModelProperty("用户信息")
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
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsAddBlackListInfo addBlackListInfo = (MsAddBlackListInfo) o;
        return Objects.equals(this.addParam, addBlackListInfo.addParam) &&
                Objects.equals(this.userInfo, addBlackListInfo.userInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(addParam, userInfo);
    }

    @Override
    public String toString() {
        // Nests each field's own multi-line toString under a four-space indent through
        // toIndentedString.
        StringBuilder sb = new StringBuilder();
        sb.append("class MsAddBlackListInfo {\n");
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
        if (o == null) {
            return "null";
        }
        // Example: an inner text "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n
        // }", lining nested lines up under this object's field labels; null yields the word
        // "null".
        return o.toString().replace("\n", "\n    ");
    }

}
