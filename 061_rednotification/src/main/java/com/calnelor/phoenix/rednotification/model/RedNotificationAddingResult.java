/*
 * Reports the outcome of adding a red notification. It holds a process flag, the check result for
 * the main record and the check results for the detail lines. It is a plain mutable bean with no
 * defaults.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "红字信息增加结果")
public class RedNotificationAddingResult {

    /**
     * Its annotation says "F" means failure and "S" means success. The field is a String, so any
     * other value is also accepted.
     */
    @ApiModelProperty(value = "处理结果", notes = "F 失败， S成功")
    private String processFlag;

    @ApiModelProperty(value = "主信息")
    private RedNotificationMainCheckResult redNotificationMain;

    /**
     * Holds the detail check results. No default list is created, so it stays null until
     * setRedNotificationDetails is called.
     */
    @ApiModelProperty(value = "明细")
    private List<RedNotificationDetailCheckResult> redNotificationDetails;

    public String getProcessFlag() {
        return processFlag;
    }

    public RedNotificationMainCheckResult getRedNotificationMain() {
        return redNotificationMain;
    }

    public List<RedNotificationDetailCheckResult> getRedNotificationDetails() {
        return redNotificationDetails;
    }

    public void setProcessFlag(String processFlag) {
        this.processFlag = processFlag;
    }

    public void setRedNotificationMain(RedNotificationMainCheckResult redNotificationMain) {
        this.redNotificationMain = redNotificationMain;
    }

    public void setRedNotificationDetails(List<RedNotificationDetailCheckResult> redNotificationDetails) {
        this.redNotificationDetails = redNotificationDetails;
    }
}
