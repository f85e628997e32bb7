/*
 * Adds to the shared operation request a choice of how exported PDFs are merged.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 红字信息导出pdf请求类
 **/
@ApiModel(description = "红字信息导出pdf请求类")
public class RedNotificationExportPdfRequest extends RedNotificationBaseOperationRequest {

    /**
     * The documented values are 0 to merge all, 1 to split by seller company and 2 to split by
     * buyer company. It stays null when unset.
     */
    @ApiModelProperty(value = "合并类型",notes = "0 全部合并 1 按照销方公司拆分 2 按购方公司拆分")
    private Integer generateModel;

    public Integer getGenerateModel() {
        return generateModel;
    }

    public void setGenerateModel(Integer generateModel) {
        this.generateModel = generateModel;
    }
}
