package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;
import lombok.Data;

/**
 * 请求体
 */
@Data
public class SubmitProcessRequest extends RecBaseRequest {

}
