package com.calnelor.phoenix.recog.app.api.model;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 请求基类
 */
@Data
@ApiModel(description = "请求体")
public class RecBaseRequest {
}
