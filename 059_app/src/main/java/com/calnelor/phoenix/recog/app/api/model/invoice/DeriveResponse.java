package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;
import lombok.Data;

/**
 * derive反馈.
 */
@Data
public class DeriveResponse extends RecResponse<Void> {

}
