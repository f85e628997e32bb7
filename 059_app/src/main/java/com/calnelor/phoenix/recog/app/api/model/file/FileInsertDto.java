/*
 * Holds the data for inserting a file by URL, with its source, organisation, business type,
 * extension and an optional link to a head file.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class FileInsertDto {
    @ApiModelProperty(value = "是否需要识别Y-是，N-否", required = true)
    private String requiredOcrFlag;

    @ApiModelProperty(value = "来源：1-扫描，2-上传，3-对接接口，99-其他", required = true)
    private Integer source;

    @ApiModelProperty(value = "组织id", required = true)
    private Long orgId;

    @ApiModelProperty(value = "headFileId")
    private Long headFileId;

    @ApiModelProperty(value = "业务类型,1-单据，2-发票，3-附件，99-其他")
    private Integer bizType;

    /**
     * A list of lists, one level deeper than the tags in FileAppendDto.
     */
    @ApiModelProperty(value = "自定义字段列表")
    private List<List<String>> tags;

    @ApiModelProperty(value = "url", required = true)
    private String fileUrl;

    @ApiModelProperty(value = "文件类型,文件扩展名")
    String fileExtension;

    @ApiModelProperty(value = "客户端识别结果")
    String clientRecogResult;

}
