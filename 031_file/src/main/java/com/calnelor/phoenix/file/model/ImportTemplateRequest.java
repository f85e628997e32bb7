/*
 * Carries the parameters for fetching import templates: function point, template name and file
 * path, business document type, tenant id, channel, primary keys, paging and a tenant/global
 * scope. Jackson fills it from the request body, and NON_NULL inclusion leaves unset object fields
 * out of the output.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "获取导入模板")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ImportTemplateRequest {
    //功能点
    @JsonProperty("functionPoint")
    @ApiModelProperty(value = "功能点")
    private String functionPoint;
    //模板名称
    @JsonProperty("templateName")
    @ApiModelProperty(value = "模板名称")
    private String templateName;
    //模板路径
    @JsonProperty("templateFilePath")
    @ApiModelProperty(value = "模板路径")
    private String templateFilePath;
    //业务单类型
    @JsonProperty("salesbillType")
    @ApiModelProperty(value = "业务单类型")
    private String salesbillType;

    @JsonProperty("groupId")
    @ApiModelProperty(value = "租户id")
    private Long groupId;

    @JsonProperty("channel")
    @ApiModelProperty(value = "channel")
    private Long channel;

    /**
     * ids may be null or empty, and this class neither tells those two cases apart nor removes
     * duplicate keys.
     */
    @JsonProperty("ids")
    @ApiModelProperty(value = "主键")
    private List<Long> ids;

    /**
     * pageNo and pageSize are primitive ints, so a request that omits them yields 0 rather than
     * null, and NON_NULL never drops them from output because a primitive is never null. No lower
     * bound is enforced here, so a page size of 0 or a negative page number passes through
     * unchanged.
     */
    @JsonProperty("pageNo")
    @ApiModelProperty(value = "当前页码")
    private int pageNo;
    @JsonProperty("pageSize")
    @ApiModelProperty(value = "记录数")
    private int pageSize;

    /**
     * Kept as free text; the values "tenant" and "global" named in the annotation are not checked
     * by this class.
     */
    @JsonProperty("scope")
    @ApiModelProperty(value = "tab页tenant租户global全局")
    private String scope;

    public String getFunctionPoint() {
        return functionPoint;
    }

    public void setFunctionPoint(String functionPoint) {
        this.functionPoint = functionPoint;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateFilePath() {
        return templateFilePath;
    }

    public void setTemplateFilePath(String templateFilePath) {
        this.templateFilePath = templateFilePath;
    }

    public String getSalesbillType() {
        return salesbillType;
    }

    public void setSalesbillType(String salesbillType) {
        this.salesbillType = salesbillType;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getChannel() {
        return channel;
    }

    public void setChannel(Long channel) {
        this.channel = channel;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
