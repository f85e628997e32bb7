/*
 * Describes one settlement bill line with a special-business tag and content, repeating source and
 * salesbillId so each item names its bill.
 */
package com.calnelor.phoenix.kylin.service.pojo.dto.bill;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * specialContent holds raw Map elements, so key and value types are unchecked and readers must
 * cast what they take out.
 */
@Schema
@Data
public class BillItem {

    /**
     * 数据来源系统
     */
    @Schema(description = "数据来源系统")
    private String source;
    /**
     * 结算单ID
     */
    @Schema(description = "结算单ID")
    private String salesbillId;
    /**
     * 结算单明细ID
     */
    @Schema(description = "结算单明细ID")
    private String salesbillItemId;
    /**
     * 特殊业务标签
     */
    @Schema(description = "特殊业务标签")
    private String specialInvoiceFlag;
    /**
     * 特殊业务内容
     */
    @Schema(description = "特殊业务内容")
    private List<Map> specialContent;

}
