/*
 * Holds the body of an export request as bound by Jackson: the user's export column
 * configurations, a query-condition string, a flag choosing header-only or header-plus-detail
 * output, the function point, the source document code and type, the AR/AP role, sorting, a
 * creation-time range, the request source and a buyer tenant id. Class-level NON_NULL inclusion
 * drops every unset field when the object is written back to JSON. The class only stores values,
 * and readers such as a SearchModelGenerator implementation take what they need through the
 * getters.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "导出请求")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ExportFileRequest {

    //导出配置列表
    @JsonProperty("configs")
    @ApiModelProperty(value = "用户导出配置列表")
    List<PfsUserExportConfigDTO> configs;

    //查询条件
    @JsonProperty("queryConditions")
    @ApiModelProperty(value = "导出查询条件")
    private String queryConditions;

    /**
     * configFlag is a string, not a number, so callers receive the text exactly as sent, for
     * example "1", and any other text passes through unchecked.
     */
    @JsonProperty("configFlag")
    @ApiModelProperty(value = " 0-导出主信息   1-导出主信息和明细;")
    private String configFlag;

    @ApiModelProperty(value = "功能点名称")
    @JsonProperty("functionPoint")
    private String functionPoint;

    @ApiModelProperty(value = "原单据模板编码")
    @JsonProperty("objCode")
    private String objCode;

    @ApiModelProperty(value = "原单据类型")
    @JsonProperty("objType")
    private String objType;

    @JsonProperty("userRole")
    @ApiModelProperty(value = " AR/AP;")
    private String userRole;

    @JsonProperty("sort")
    private Sort sort;

    /**
     * Jackson needs this no-argument constructor to create the request before it calls the
     * setters; sort starts null and, under NON_NULL, stays out of serialized output until it is
     * set.
     */
    public ExportFileRequest(){
        sort = null;
    }

    /**
     * createTime has no JsonProperty annotation, yet Jackson still binds it as "createTime"
     * through its getter and setter; as a list of Longs it has no enforced length or order.
     */
    @ApiModelProperty(value = "搜索查询范围")
    private List<Long> createTime;

    @JsonProperty("requestSource")
    @ApiModelProperty(value = "app 或者对外接口")
    private String requestSource;

    /**
     * 协同购方的租户id
     */
    @ApiModelProperty(value = "协同购方的租户id")
    private Long groupId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public Sort getSort() {
        return sort;
    }

    public void setSort(Sort sort) {
        this.sort = sort;
    }

    public List<Long> getCreateTime() {
        return createTime;
    }

    public void setCreateTime(List<Long> createTime) {
        this.createTime = createTime;
    }

    public List<PfsUserExportConfigDTO> getConfigs() {
        return configs;
    }

    public void setConfigs(List<PfsUserExportConfigDTO> configs) {
        this.configs = configs;
    }

    public String getQueryConditions() {
        return queryConditions;
    }

    public void setQueryConditions(String queryConditions) {
        this.queryConditions = queryConditions;
    }

    public String getConfigFlag() {
        return configFlag;
    }

    public void setConfigFlag(String configFlag) {
        this.configFlag = configFlag;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getFunctionPoint() {
        return functionPoint;
    }

    public void setFunctionPoint(String functionPoint) {
        this.functionPoint = functionPoint;
    }

    public String getObjCode() {
        return objCode;
    }

    public void setObjCode(String objCode) {
        this.objCode = objCode;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    @Override
    public String toString() {
        // Builds a debug string from nine fields; requestSource and groupId are not included, so
        // they do not appear in logs that print this object.
        return "ExportFileRequest{" +
                "configs=" + configs +
                ", queryConditions='" + queryConditions + '\'' +
                ", configFlag='" + configFlag + '\'' +
                ", functionPoint='" + functionPoint + '\'' +
                ", objCode='" + objCode + '\'' +
                ", objType='" + objType + '\'' +
                ", userRole='" + userRole + '\'' +
                ", sort=" + sort +
                ", createTime=" + createTime +
                '}';
    }
}
