/*
 * Response model extending RecResponse with Void as its type argument.
 */
package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;

import lombok.Data;

@Data
public class BizTagResponse extends RecResponse<Void> {

}
