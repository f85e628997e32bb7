/*
 * The body for setting custom fields on many files at once: which files, three single values and a
 * nested list.
 */
package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 批量更新自定义字段请求
 */
@Data
@ApiModel(description = "请求体")
public class BizTagRequest extends RecBaseRequest {

    /**
     * The ids of the files to update; Swagger marks this as the one required field.
     */
    @ApiModelProperty(value = "文件ids", required = true)
    private List<Long> fileIds;

    /**
     * Optional fields that are left null when not sent.
     */
    @ApiModelProperty(value = "自定义字段值1")
    private String bizTag1;

    @ApiModelProperty(value = "自定义字段值2")
    private String bizTag2;

    @ApiModelProperty(value = "自定义字段值3")
    private String bizTag3;

    /**
     * A list of lists of strings, so each entry can carry several values.
     */
    @ApiModelProperty(value = "自定义字段列表")
    private List<List<String>> tags;
}
