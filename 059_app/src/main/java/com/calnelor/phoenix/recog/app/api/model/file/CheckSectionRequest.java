package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 校验部门请求: the org codes that must all belong to the user.
 */
@Data
@ApiModel(description = "请求体")
public class CheckSectionRequest extends RecBaseRequest {

    @ApiModelProperty(value = "部门编码列表", required = true)
    private List<String> sections;
}
