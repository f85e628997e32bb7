/*
 * Request body with an organization id, a blackName filter, a page number and a page size. Jackson
 * maps each field to the JSON key of the same name. equals, hashCode and toString cover all four
 * fields.
 */
package com.calnelor.phoenix.risk.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class MSBlackQueryRequest {
    @JsonProperty("sysOrgId")
    @ApiModelProperty(value = "组织id")
    private Long sysOrgId ;

    @JsonProperty("blackName")
    @ApiModelProperty(value = "黑名单名称")
    private String blackName ;


    /**
     * Paging values are boxed, so a field absent from the JSON stays null rather than 0.
     */
    @JsonProperty("pageNo")
    @ApiModelProperty(value = "页码")
    private Integer pageNo ;

    @JsonProperty("pageSize")
    @ApiModelProperty(value = "每页大小")
    private Integer pageSize ;

    public MSBlackQueryRequest() {
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    public void setSysOrgId(Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public String getBlackName() {
        return blackName;
    }

    public void setBlackName(String blackName) {
        this.blackName = blackName;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The getClass comparison means an instance never equals an instance of a subclass, even with
     * matching fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MSBlackQueryRequest that = (MSBlackQueryRequest) o;
        return Objects.equals(sysOrgId, that.sysOrgId) &&
                Objects.equals(blackName, that.blackName) &&
                Objects.equals(pageNo, that.pageNo) &&
                Objects.equals(pageSize, that.pageSize);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal requests produce equal
        // hashes.
        return Objects.hash(sysOrgId, blackName, pageNo, pageSize);
    }

    @Override
    public String toString() {
        return "MSBlackQueryRequest{" +
                "sysOrgId=" + sysOrgId +
                ", blackName='" + blackName + '\'' +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                '}';
    }
}
