/*
 * Request to generate the hierarchy for each listed batch id, adding only that list to the
 * RecBaseRequest fields.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class GenerateBatchHierarchyRequest extends RecBaseRequest {

    @ApiModelProperty("层级调整对象列表")
    private List<Long> batchIds;


}
