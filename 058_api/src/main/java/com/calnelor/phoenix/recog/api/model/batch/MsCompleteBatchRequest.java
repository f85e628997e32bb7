/*
 * Request body that carries a list of batch ids, and Lombok generates its accessors; equals,
 * hashCode and toString cover only batchIds, not anything inherited from MsRecBaseRequest.
 */
package com.calnelor.phoenix.recog.api.model.batch;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@ApiModel(description = "请求体")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class MsCompleteBatchRequest extends MsRecBaseRequest {
    /**
     * The required flag only affects the API docs; nothing here rejects a null or empty list.
     */
    @ApiModelProperty(value = "批次id列表", name = "batchIds", required = true, example = "[123,456]")
    private List<Long> batchIds;
}
