/*
 * Request body that adds a list of batch ids to the common RecBaseRequest fields; the generated
 * equals and hashCode compare only the fields declared here and ignore the base class.
 */
package com.calnelor.phoenix.recog.app.api.model.batch;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@ApiModel(description="请求体")
@EqualsAndHashCode(callSuper = false)
public class FindBatchRequest extends RecBaseRequest {
    /**
     * Required; the Swagger example shows the JSON form, such as [123,456].
     */
    @ApiModelProperty(value = "批次id列表", name="batchIds", required = true, example = "[123,456]" )
    private List<Long> batchIds;
}
