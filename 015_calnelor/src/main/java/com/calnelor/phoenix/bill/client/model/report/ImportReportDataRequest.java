/*
 * Holds the body of the report-import call: the owner of the data (customer and group), the bill
 * direction, the report kind, and the report itself as a raw JSON string. Jackson fills it through
 * the setters. Because of NON_NULL, serializing it leaves out every null field, so an instance
 * with only groupId set becomes an object with just a groupId entry.
 */
package com.calnelor.phoenix.bill.client.model.report;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "导入报表信息请求实体")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImportReportDataRequest {

    @ApiModelProperty(value = "客户编号")
    private Integer customId;

    @ApiModelProperty(value = "集团Id")
    private Long groupId;

    /**
     * Any string is accepted here, since this class does not check for the documented values AR
     * and AP.
     */
    @ApiModelProperty(value = "进销项类型AR 获取 AP")
    private String businessBillType;

    @ApiModelProperty(value = "报表类型:业务定义枚举值")
    private Integer reportType;

    /**
     * Kept as text and never parsed in this class, so its shape is left to whoever receives it.
     */
    @ApiModelProperty(value = "导入报表json数据")
    private String importJsonData;

    public Integer getCustomId() {
        return customId;
    }

    public void setCustomId(Integer customId) {
        this.customId = customId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getBusinessBillType() {
        return businessBillType;
    }

    public void setBusinessBillType(String businessBillType) {
        this.businessBillType = businessBillType;
    }

    public Integer getReportType() {
        return reportType;
    }

    public void setReportType(Integer reportType) {
        this.reportType = reportType;
    }

    public String getImportJsonData() {
        return importJsonData;
    }

    public void setImportJsonData(String importJsonData) {
        this.importJsonData = importJsonData;
    }

    @Override
    public String toString() {
        // Prints the whole importJsonData, so the output grows with the size of the payload.
        return "ImportReportDataRequest{" +
                "customId=" + customId +
                ", groupId=" + groupId +
                ", businessBillType='" + businessBillType + '\'' +
                ", reportType=" + reportType +
                ", importJsonData='" + importJsonData + '\'' +
                '}';
    }
}
