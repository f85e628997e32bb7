package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;

import lombok.Data;

/**
 * 影像识别回调响应
 */
@Data
public class RecResultResponse extends RecResponse<Void> {
}
