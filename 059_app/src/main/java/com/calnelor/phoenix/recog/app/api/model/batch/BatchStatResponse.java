package com.calnelor.phoenix.recog.app.api.model.batch;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 批次相关统计响应类
 */
@Data
@ApiModel
public class BatchStatResponse extends RecResponse<RecBatchStatDto> {
}
