package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;

import lombok.Data;

/**
 * 文件导出响应 DTO
 */
@Data
public class ExportResponse extends RecResponse<Void> {
}
