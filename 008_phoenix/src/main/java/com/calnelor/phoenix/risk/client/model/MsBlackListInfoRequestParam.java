/*
 * Carries the optional filters for a blacklist list query: the blacklisted company's name and tax
 * number and the marking company's name and tax number. Each filter starts null and is left out of
 * the serialized JSON until set, so a fresh instance sends an empty object. Values are set through
 * setters or through chained methods that return the same instance. equals, hashCode and toString
 * all work over the four fields together.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 查询参数
 */
@ApiModel(description = "查询参数")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsBlackListInfoRequestParam {
    /**
     * All four filters are plain strings with no checks here; an empty string is still non-null
     * and is therefore sent, unlike an unset value.
     */
    @JsonProperty("blackCompanyName")
    private String blackCompanyName = null;

    @JsonProperty("blackCompanyTaxNo")
    private String blackCompanyTaxNo = null;

    @JsonProperty("signerCompanyName")
    private String signerCompanyName = null;

    @JsonProperty("signerCompanyTaxNo")
    private String signerCompanyTaxNo = null;

    /**
     * Sets the field and returns this so filters can be chained, for example new
     * MsBlackListInfoRequestParam().blackCompanyName("A").signerCompanyTaxNo("T"); the three
     * similar methods below behave alike.
     */
    @JsonIgnore
    public MsBlackListInfoRequestParam blackCompanyName(String blackCompanyName) {
        this.blackCompanyName = blackCompanyName;
        return this;
    }

    /**
     * 失信公司名称
     *
     * @return blackCompanyName
     **/
    @ApiModelProperty(value = "失信公司名称")
    public String getBlackCompanyName() {
        return blackCompanyName;
    }

    public void setBlackCompanyName(String blackCompanyName) {
        this.blackCompanyName = blackCompanyName;
    }

    @JsonIgnore
    public MsBlackListInfoRequestParam blackCompanyTaxNo(String blackCompanyTaxNo) {
        this.blackCompanyTaxNo = blackCompanyTaxNo;
        return this;
    }

    /**
     * 失信公司税号
     *
     * @return blackCompanyTaxNo
     **/
    @ApiModelProperty(value = "失信公司税号")
    public String getBlackCompanyTaxNo() {
        return blackCompanyTaxNo;
    }

    public void setBlackCompanyTaxNo(String blackCompanyTaxNo) {
        this.blackCompanyTaxNo = blackCompanyTaxNo;
    }

    @JsonIgnore
    public MsBlackListInfoRequestParam signerCompanyName(String signerCompanyName) {
        this.signerCompanyName = signerCompanyName;
        return this;
    }

    /**
     * 标记方公司名称
     *
     * @return signerCompanyName
     **/
    @ApiModelProperty(value = "标记方公司名称")
    public String getSignerCompanyName() {
        return signerCompanyName;
    }

    public void setSignerCompanyName(String signerCompanyName) {
        this.signerCompanyName = signerCompanyName;
    }

    @JsonIgnore
    public MsBlackListInfoRequestParam signerCompanyTaxNo(String signerCompanyTaxNo) {
        this.signerCompanyTaxNo = signerCompanyTaxNo;
        return this;
    }

    /**
     * 标记方公司税号
     *
     * @return signerCompanyTaxNo
     **/
    @ApiModelProperty(value = "标记方公司税号")
    public String getSignerCompanyTaxNo() {
        return signerCompanyTaxNo;
    }

    public void setSignerCompanyTaxNo(String signerCompanyTaxNo) {
        this.signerCompanyTaxNo = signerCompanyTaxNo;
    }


    /**
     * Matches only another instance of exactly this class whose four filters are equal by
     * Objects.equals, with two nulls counting as equal, so two fresh instances are equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsBlackListInfoRequestParam blackListInfoRequestParam = (MsBlackListInfoRequestParam) o;
        return Objects.equals(this.blackCompanyName, blackListInfoRequestParam.blackCompanyName) &&
                Objects.equals(this.blackCompanyTaxNo, blackListInfoRequestParam.blackCompanyTaxNo) &&
                Objects.equals(this.signerCompanyName, blackListInfoRequestParam.signerCompanyName) &&
                Objects.equals(this.signerCompanyTaxNo, blackListInfoRequestParam.signerCompanyTaxNo);
    }

    /**
     * Combines the same four fields as equals through Objects.hash, so equal filter sets hash
     * alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(blackCompanyName, blackCompanyTaxNo, signerCompanyName, signerCompanyTaxNo);
    }


    @Override
    public String toString() {
        // Produces one line per filter between a class header and a closing brace; when this
        // object is nested inside MsBlackListInfoRequest, the caller indents these lines further.
        StringBuilder sb = new StringBuilder();
        sb.append("class MsBlackListInfoRequestParam {\n");

        sb.append("    blackCompanyName: ").append(toIndentedString(blackCompanyName)).append("\n");
        sb.append("    blackCompanyTaxNo: ").append(toIndentedString(blackCompanyTaxNo)).append("\n");
        sb.append("    signerCompanyName: ").append(toIndentedString(signerCompanyName)).append("\n");
        sb.append("    signerCompanyTaxNo: ").append(toIndentedString(signerCompanyTaxNo)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Unset filters print as null rather than failing on a toString call.
        if (o == null) {
            return "null";
        }
        // Pushes any embedded line breaks four spaces right so a multi-line value stays aligned
        // under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
