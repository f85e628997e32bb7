/*
 * Holds a settlement bill header with seller and purchaser tax numbers and tenants, plus its line
 * items as a list of BillItem, and exposes it in the OpenAPI model.
 */
package com.calnelor.phoenix.kylin.service.pojo.dto.bill;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import java.util.List;

@Schema
@Data
public class Bill {

    /**
     * 数据来源系统
     */
    @Schema(description = "数据来源系统")
    private String source;
    /**
     * 结算单据ID
     */
    @Schema(description = "结算单ID")
    private String salesbillId;
    /**
     * 结算单据No
     */
    @Schema(description = "结算单No")
    private String salesbillNo;
    /**
     * 销方税号
     */
    @Schema(description = "销方税号")
    private String sellerTaxNo;
    /**
     * 购方税号
     */
    @Schema(description = "购方税号")
    private String purchaserTaxNo;
    /**
     * 销方租户ID/Code
     */
    @Schema(description = "销方租户ID/Code")
    private String sellerTenant;
    /**
     * 购方租户ID/Code
     */
    @Schema(description = "购方租户ID/Code")
    private String purchaserTenant;
    /**
     * 结算单明细
     */
    @Schema(description = "结算单明细")
    private List<BillItem> details;
}
