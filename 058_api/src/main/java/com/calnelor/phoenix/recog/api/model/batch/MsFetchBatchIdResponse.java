/*
 * Response whose payload is a single Long; it declares no fields, so its generated equals ignores
 * inherited state.
 */
package com.calnelor.phoenix.recog.api.model.batch;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
public class MsFetchBatchIdResponse extends MsRecResponse<Long> {
}
