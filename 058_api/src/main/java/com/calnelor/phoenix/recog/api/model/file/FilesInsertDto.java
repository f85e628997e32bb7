/*
 * Describes one file to insert: its source URL and extension, an optional processed copy with its
 * own extension, a business category, custom field tags and a client-side recognition result.
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class FilesInsertDto {
    @ApiModelProperty(value = "url",required = true)
    private String fileUrl;

    @ApiModelProperty(value = "文件类型,文件扩展名")
    String fileType;

    @ApiModelProperty(value = "处理文件路径")
    private String fileUrlHandle;

    @ApiModelProperty(value = "处理文件类型(扩展名)，jpg,png,pdf,jpeg")
    private String fileTypeHandle;
    /**
     * The codes are 1 for a bill document, 2 for an invoice, 3 for an attachment and 99 for other.
     */
    @ApiModelProperty(value = "业务类型1-单据，2-发票，3-附件，99-其他")
    private Integer bizType;
    @ApiModelProperty(value = "自定义字段列表")
    private List<List<String>> tags;
    @ApiModelProperty(value = "客户端识别结果")
    String clientRecogResult;
}
