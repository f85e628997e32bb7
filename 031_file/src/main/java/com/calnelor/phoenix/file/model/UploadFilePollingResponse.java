/*
 * Response returned when polling an upload, adding one upload result object to the BaseResponse
 * fields.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

/**
 * 文件上传轮询响应结果
 */
public class UploadFilePollingResponse extends BaseResponse {

    /**
     * Stays null until setResult is called.
     */
    @JsonProperty("result")
    @ApiModelProperty(value="上传结果")
    private UploadFilePollingResult result;

    public UploadFilePollingResult getResult() {
        return result;
    }

    public void setResult(UploadFilePollingResult result) {
        this.result = result;
    }
}
