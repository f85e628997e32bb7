/*
 * Line-item DTO tied to its invoice by invoiceId, with Lombok @Data accessors and one
 * special-content map per item.
 */
package com.calnelor.phoenix.kylin.service.pojo.dto.invoice;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import java.util.Map;

@Schema
@Data
public class InvoiceItem {

    @Schema(description = "发票ID")
    private String invoiceId;

    @Schema(description = "发票明细ID")
    private String invoiceItemId;

    @Schema(description = "特殊业务标签")
    private String specialInvoiceFlag;

    @Schema(description = "特殊业务明细内容")
    private Map<String, Object> specialContent;
}
