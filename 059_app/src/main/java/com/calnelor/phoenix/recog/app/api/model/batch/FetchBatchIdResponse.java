package com.calnelor.phoenix.recog.app.api.model.batch;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;
import lombok.Data;

/**
 * 批次号响应
 */
@Data
public class FetchBatchIdResponse extends RecResponse<Long>  {
}
