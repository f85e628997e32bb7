/*
 * Request that names target files by id and supplies three single custom tag values plus a nested
 * tag list, on top of the shared base request.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "请求体")
public class MsBizTagRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "文件ids", required = true)
    private List<Long> fileIds;

    @ApiModelProperty(value = "自定义字段值1")
    private String bizTag1;

    @ApiModelProperty(value = "自定义字段值2")
    private String bizTag2;

    @ApiModelProperty(value = "自定义字段值3")
    private String bizTag3;

    /**
     * Each inner list is one group of tag strings; nothing here limits how many groups or strings
     * there are.
     */
    @ApiModelProperty(value = "自定义字段列表")
    private List<List<String>> tags;
}
