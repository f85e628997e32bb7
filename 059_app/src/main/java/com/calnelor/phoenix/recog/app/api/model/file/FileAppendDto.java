/*
 * Holds the data for appending a file, placing it by order, level and separate bill, invoice and
 * attachment sequence numbers; Lombok generates its accessors, equals and hashCode.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class FileAppendDto {
    /**
     * A String that takes "Y" or "N", not a boolean.
     */
    @ApiModelProperty(value = "是否需要识别Y-是，N-否", required = true)
    private String requiredOcrFlag;

    @ApiModelProperty(value = "来源：1-扫描，2-上传，3-对接接口，99-其他", required = true)
    private Integer source;

    @ApiModelProperty(value = "组织id", required = true)
    private Long orgId;

    @ApiModelProperty(value = "文件次序", required = true)
    private Integer fileOrder;

    @ApiModelProperty(value = "文件level", required = true)
    private Integer fileLevel;

    @ApiModelProperty(value = "一级（单据、发票）序号", required = true)
    private Long billSeq;

    @ApiModelProperty(value = "发票序号", required = true)
    private Long invoiceSeq;

    @ApiModelProperty(value = "附件序号", required = true)
    private Long attaSeq;

    @ApiModelProperty(value = "业务类型")
    private Integer bizType;

    /**
     * A flat list of strings, unlike the nested list in FileInsertDto.
     */
    @ApiModelProperty(value = "自定义字段列表")
    private List<String> tags;

    @ApiModelProperty(value = "客户端识别结果")
    String clientRecogResult;

}
