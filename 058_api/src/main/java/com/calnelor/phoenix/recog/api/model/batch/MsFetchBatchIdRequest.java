/*
 * Request body that adds no fields to MsRecBaseRequest, so its generated equals treats every
 * instance as equal and toString prints nothing inherited.
 */
package com.calnelor.phoenix.recog.api.model.batch;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ApiModel(description = "请求体")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class MsFetchBatchIdRequest extends MsRecBaseRequest {
}
