/*
 * Carries one special-business addition record: its source ID, data source, deletion flag,
 * business tag and free-form detail content keyed by string.
 */
package com.calnelor.phoenix.kylin.service.pojo.dto;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import java.util.Map;

@Schema
@Data
public class SpecialAddition {
    /**
     * 来源ID
     */
    @Schema(description = "来源ID")
    private String sourceId;
    /**
     * 删除标记
     */
    @Schema(description = "删除标记")
    private String deleteFlag;
    /**
     * 数据来源
     */
    @Schema(description = "数据来源")
    private String source;
    /**
     * 特殊业务标签
     */
    @Schema(description = "特殊业务标签")
    private String specialInvoiceFlag;
    /**
     * 特殊业务明细内容
     */
    @Schema(description = "特殊业务明细内容")
    private Map<String, Object> specialAdditionContent;
}
