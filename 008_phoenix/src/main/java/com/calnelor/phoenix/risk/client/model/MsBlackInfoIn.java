/*
 * Holds one blacklist record that links a marking company and a blacklisted company by name and
 * tax number, with a remark, an id and a status, for JSON exchange through Jackson. Values are set
 * either with the bean setters or with chained methods that return the same instance. They are
 * read through getters that also carry the Swagger descriptions. Fields left null are omitted when
 * the object is serialized. equals, hashCode and toString all work over the same six fields and
 * leave blackStatus out.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 黑名单信息
 */
@ApiModel(description = "黑名单信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsBlackInfoIn {
    @JsonProperty("id")
    private Long id = null;

    @JsonProperty("signerCompanyName")
    private String signerCompanyName = null;

    @JsonProperty("signerCompanyTaxNo")
    private String signerCompanyTaxNo = null;

    @JsonProperty("blackCompanyName")
    private String blackCompanyName = null;

    @JsonProperty("blackCompanyTaxNo")
    private String blackCompanyTaxNo = null;

    @JsonProperty("blackRemark")
    private String blackRemark = null;

    /**
     * Defaults to 1, so the status is written to the JSON unless a caller sets it to null; it has
     * no chained setter and is ignored by equals, hashCode and toString.
     */
    @JsonProperty("blackStatus")
    private Integer blackStatus = 1;

    @ApiModelProperty("黑名单状态")
    public Integer getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(Integer blackStatus) {
        this.blackStatus = blackStatus;
    }

    /**
     * Assigns the field and returns this, so several values can be set in one expression, for
     * example new MsBlackInfoIn().id(5L).blackRemark("x"); the other chained methods below work
     * the same way.
     */
    @JsonIgnore
    public MsBlackInfoIn id(Long id) {
        this.id = id;
        return this;
    }

    /**
     * Get id
     *
     * @return id
     **/
    @ApiModelProperty(value = "")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @JsonIgnore
    public MsBlackInfoIn signerCompanyName(String signerCompanyName) {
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
    public MsBlackInfoIn signerCompanyTaxNo(String signerCompanyTaxNo) {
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

    @JsonIgnore
    public MsBlackInfoIn blackCompanyName(String blackCompanyName) {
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
    public MsBlackInfoIn blackCompanyTaxNo(String blackCompanyTaxNo) {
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
    public MsBlackInfoIn blackRemark(String blackRemark) {
        this.blackRemark = blackRemark;
        return this;
    }

    /**
     * 失信原因
     *
     * @return blackRemark
     **/
    @ApiModelProperty(value = "失信原因")
    public String getBlackRemark() {
        return blackRemark;
    }

    public void setBlackRemark(String blackRemark) {
        this.blackRemark = blackRemark;
    }


    /**
     * Two instances are equal only when they are of exactly the same class and all six compared
     * fields match by Objects.equals, where two nulls count as equal; a subclass instance is never
     * equal to a plain one.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsBlackInfoIn blackInfoIn = (MsBlackInfoIn) o;
        return Objects.equals(this.id, blackInfoIn.id) &&
                Objects.equals(this.signerCompanyName, blackInfoIn.signerCompanyName) &&
                Objects.equals(this.signerCompanyTaxNo, blackInfoIn.signerCompanyTaxNo) &&
                Objects.equals(this.blackCompanyName, blackInfoIn.blackCompanyName) &&
                Objects.equals(this.blackCompanyTaxNo, blackInfoIn.blackCompanyTaxNo) &&
                Objects.equals(this.blackRemark, blackInfoIn.blackRemark);
    }

    /**
     * Hashes the same six fields that equals compares, so equal objects always produce equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, signerCompanyName, signerCompanyTaxNo, blackCompanyName, blackCompanyTaxNo, blackRemark);
    }


    @Override
    public String toString() {
        // Builds a multi-line dump with one indented line per field and prints null for unset
        // fields; blackStatus is not included.
        StringBuilder sb = new StringBuilder();
        sb.append("class MsBlackInfoIn {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    signerCompanyName: ").append(toIndentedString(signerCompanyName)).append("\n");
        sb.append("    signerCompanyTaxNo: ").append(toIndentedString(signerCompanyTaxNo)).append("\n");
        sb.append("    blackCompanyName: ").append(toIndentedString(blackCompanyName)).append("\n");
        sb.append("    blackCompanyTaxNo: ").append(toIndentedString(blackCompanyTaxNo)).append("\n");
        sb.append("    blackRemark: ").append(toIndentedString(blackRemark)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null rather than having toString called on it.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline so a nested value's extra lines line up under its
        // field label; for example "a\nb" becomes "a\n    b", while the first line stays next to
        // the label.
        return o.toString().replace("\n", "\n    ");
    }
}
