/*
 * Places one file in a generated hierarchy by batch, top-level bill sequence, file order and
 * business type; only the batch id is not marked required.
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class HierarchyGenInfo {

    @ApiModelProperty(value="文件id", required = true)
    Long fileId;
    @ApiModelProperty("批次Id")
    Long batchId;
    @ApiModelProperty(value="一级序列", required = true)
    Long billSeq;
    @ApiModelProperty(value="文件顺序", required = true)
    BigDecimal fileOrder;
    @ApiModelProperty(value="业务类型", required = true)
    Integer bizType;
}
