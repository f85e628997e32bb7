/*
 * Response with a Void payload, so it carries only the outcome; it declares no fields, so Lombok's
 * equals treats any two instances as equal.
 */
package com.calnelor.phoenix.recog.api.model.batch;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import io.swagger.annotations.ApiModel;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ApiModel
@EqualsAndHashCode(callSuper = false)
@ToString
public class MsCompleteBatchResponse extends MsRecResponse<Void> {
}
