package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Files to take out of their hierarchy: they become level-1 files again.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "取消挂接请求")
public class MsCancelHookRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "文件id列表", required = true)
    private List<Long> ids;
}
