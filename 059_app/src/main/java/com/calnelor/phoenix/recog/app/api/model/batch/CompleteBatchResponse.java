package com.calnelor.phoenix.recog.app.api.model.batch;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 批次上传完毕响应类
 */
@Data
@ApiModel
public class CompleteBatchResponse extends RecResponse<Void> {
}
