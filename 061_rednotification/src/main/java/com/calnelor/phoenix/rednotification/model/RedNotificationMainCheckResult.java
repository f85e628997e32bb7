/*
 * Carries the outcome of checking one main red notification record: a flag for success or failure,
 * the key of the record created on success, and a reason on failure, all set and read through
 * plain accessors.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 主信息校验结果类
 **/
@ApiModel(description = "主信息校验结果")
public class RedNotificationMainCheckResult {

    /**
     * 处理结果
     */
    @ApiModelProperty(value = "处理结果",notes = "F 失败， S成功")
    private String processFlag;

    /**
     * 生成的红字信息表主键
     */
    @ApiModelProperty(value = "生成成功的主键")
    private Long redNoId;

    /**
     * 结果描述
     */
    @ApiModelProperty(value = "失败原因")
    private String processRemark;

    public String getProcessFlag() {
        return processFlag;
    }

    /**
     * This is null until it is set. The annotation documents it as the key produced for a
     * successful result.
     */
    public Long getRedNoId() {
        return redNoId;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public void setProcessFlag(String processFlag) {
        this.processFlag = processFlag;
    }

    public void setRedNoId(Long redNoId) {
        this.redNoId = redNoId;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }
}
