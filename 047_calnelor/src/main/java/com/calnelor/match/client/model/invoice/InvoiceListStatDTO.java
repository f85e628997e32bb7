/*
 * Carries three invoice match counts for a list view; Lombok generates the accessors and Swagger
 * documents each field.
 */
package com.calnelor.match.client.model.invoice;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 发票列表统计信息
 *
 */
@ApiModel(description = "发票列表统计信息")
@Data
public class InvoiceListStatDTO {
    /**
     * All three counts are typed String, so setters take text rather than numbers.
     */
    @ApiModelProperty("匹配冲突数量")
    private String matchErrorCount;

    @ApiModelProperty("已匹配数量")
    private String matchFinishCount;

    @ApiModelProperty("未匹配数量")
    private String noMatchCount;
}
