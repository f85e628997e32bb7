/*
 * Binds one uploaded file of a batch. On top of MsRecBaseRequest it adds the file's place in the
 * batch, the addresses of the original and the processed copy, its source, whether to run OCR,
 * tags and the reimbursement state. equals and hashCode use only these fields, not the inherited
 * ones.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * An uploaded image of a batch: where it lies, where it hangs (headFileId) and in which order,
 * with the client's own recognition result (JSON with DocumentType and OCR).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "文件上传请求")
public class MsFileUploadRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "批次id", required = true)
    private Long batchId;

    @ApiModelProperty(value = "标识")
    private String reserved;

    @ApiModelProperty(value = "挂接的头部文件id")
    private Long headFileId;

    @ApiModelProperty(value = "文件顺序", required = true)
    private Integer fileOrder;

    @ApiModelProperty(value = "url", required = true)
    private String fileUrl;

    @ApiModelProperty(value = "文件类型,文件扩展名")
    private String fileType;

    /**
     * fileUrlHandle and fileTypeHandle describe the processed copy; the original stays in fileUrl
     * and fileType.
     */
    @ApiModelProperty(value = "处理文件路径")
    private String fileUrlHandle;

    @ApiModelProperty(value = "处理文件类型(扩展名)，jpg,png,pdf,jpeg")
    private String fileTypeHandle;

    @ApiModelProperty(value = "组织id")
    private Long orgId;

    @ApiModelProperty(value = "来源：1-扫描，2-上传，3-对接接口，99-其他")
    private Integer source;

    @ApiModelProperty(value = "是否需要识别Y-是，N-否")
    private String requireOcrFlag;

    /**
     * Nested lists, sent in JSON as, for example, [["a","b"],["c"]].
     */
    @ApiModelProperty(value = "自定义字段列表")
    private List<List<String>> tags;

    @ApiModelProperty(value = "业务标签")
    private String businessTag;

    @ApiModelProperty(value = "客户端识别结果", required = true)
    private String clientRecogResult;

    /**
     * One of N, I, F or E per its annotation; E also covers a claim that was sent back.
     */
    @ApiModelProperty(value = "报销状态：N-未报销，I-报销中，F-报销完成，E-报销失败，退回")
    private String reimburseStatus;
}
