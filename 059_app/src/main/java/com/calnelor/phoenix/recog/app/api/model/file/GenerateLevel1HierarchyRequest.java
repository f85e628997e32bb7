/*
 * Request to generate a hierarchy from level1 entries, selected by the listed billSeqs values.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class GenerateLevel1HierarchyRequest extends RecBaseRequest {

    @ApiModelProperty("根据level1生成层级")
    private List<Long> billSeqs;

}
