package com.calnelor.phoenix.recog.api.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * The recognition engine's callback: the file it recognised (reserved: the file id sent with the
 * task), the task, the document type found and the recognised fields as a JSON text.
 * discernStatus 1 means recognised.
 */
@Data
@ApiModel(description = "云识别结果")
public class MSDiscernResult {

    @ApiModelProperty(value = "影像文件id", required = true)
    private Long reserved;

    @ApiModelProperty(value = "识别任务id")
    private String taskId;

    @ApiModelProperty(value = "识别类型")
    private Integer discernType;

    @ApiModelProperty(value = "识别状态：1-成功")
    private Integer discernStatus;

    @ApiModelProperty(value = "识别结果类型")
    private Integer discernResultType;

    @ApiModelProperty(value = "票据编码", required = true)
    private String documentType;

    @ApiModelProperty(value = "识别结果(json)")
    private String discernResult;
}
