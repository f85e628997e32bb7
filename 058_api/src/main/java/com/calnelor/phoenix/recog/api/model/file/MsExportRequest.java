/*
 * Names the files to export by id; the user, group and permitted tax numbers come from
 * MsRecBaseRequest, and equals ignores them because callSuper is false.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Files whose images are to be exported.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "影像导出请求")
public class MsExportRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "文件id列表", required = true)
    private List<Long> ids;
}
