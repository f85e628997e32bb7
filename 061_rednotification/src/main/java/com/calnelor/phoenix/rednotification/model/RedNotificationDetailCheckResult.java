/*
 * Holds the outcome of checking one detail line: which line it was, a success or failure flag and
 * the failure reason, each read and written through plain accessors with no checks.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 明细校验结果存储类
 **/
@ApiModel(description = "明细校验结果")
public class RedNotificationDetailCheckResult {

    /**
     * Number of the checked detail line. It is a boxed Integer, so it stays null until it is set.
     */
    @ApiModelProperty(value = "明细编号")
    private Integer indexNo;

    /**
     * 处理结果
     */
    @ApiModelProperty(value = "处理结果",notes = "F 失败， S成功")
    private String processFlag;

    @ApiModelProperty(value = "失败原因")
    private String processRemark;

    public Integer getIndexNo() {
        return indexNo;
    }

    public String getProcessFlag() {
        return processFlag;
    }


    public String getProcessRemark() {
        return processRemark;
    }

    public void setIndexNo(Integer indexNo) {
        this.indexNo = indexNo;
    }

    public void setProcessFlag(String processFlag) {
        this.processFlag = processFlag;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }
}
