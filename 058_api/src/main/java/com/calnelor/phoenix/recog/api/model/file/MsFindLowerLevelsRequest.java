package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;

import lombok.Data;

/**
 * @Description:向下查询
 */
@Data
@ApiModel(description = "请求体")
public class MsFindLowerLevelsRequest extends MsRecBaseRequest {

}
