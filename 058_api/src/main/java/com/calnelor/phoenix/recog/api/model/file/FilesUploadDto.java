/*
 * Describes one uploaded file: its URL and extension, an optional processed copy with its own path
 * and type, a business type code, tag rows and the client's recognition result.
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class FilesUploadDto {

    @ApiModelProperty(value="url", required = true)
    private String fileUrl;

    @ApiModelProperty("文件类型,文件扩展名")
    String fileType;

    @ApiModelProperty("处理文件路径")
    private String fileUrlHandle;

    @ApiModelProperty("处理文件类型(扩展名)，jpg,png,pdf,jpeg")
    private String fileTypeHandle;

    @ApiModelProperty("业务类型1-单据，2-发票，3-附件，99-其他")
    private Integer bizType;

    @ApiModelProperty("自定义字段列表")
    private List<List<String>> tags;

    @ApiModelProperty("客户端识别结果")
    String clientRecogResult;

}
