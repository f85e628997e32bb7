/*
 * Invoice-level DTO whose getters, setters, equals, hashCode and toString come from Lombok @Data,
 * while the Swagger @Schema annotations feed the field descriptions into the generated OpenAPI
 * model. It identifies an invoice by number and code, and each party by tax number, tenant ID and
 * tenant code.
 */
package com.calnelor.phoenix.kylin.service.pojo.dto.invoice;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Schema
@Data
public class Invoice {

    @Schema(description = "发票ID")
    private String invoiceId;

    @Schema(description = "发票号码")
    private String invoiceNo;

    @Schema(description = "全电发票号码")
    private String allElectricInvoiceNo;

    @Schema(description = "发票代码")
    private String invoiceCode;

    @Schema(description = "销方纳税人识别号")
    private String sellerTaxNo;

    @Schema(description = "购方纳税人识别号")
    private String purchaserTaxNo;

    @Schema(description = "销方租户ID")
    private String sellerTenantId;

    @Schema(description = "购方租户ID")
    private String purchaserTenantId;

    @Schema(description = "销方租户Code")
    private String sellerTenantCode;

    @Schema(description = "购方租户Code")
    private String purchaserTenantCode;

    @Schema(description = "特殊业务标签")
    private String specialInvoiceFlag;

    @Schema(description = "来源")
    private String source;

    /**
     * No initializer, so this list stays null until it is set, unlike the empty list PersistDto
     * starts with.
     */
    @Schema(description = "特殊业务附加内容")
    private List<Map<String, Object>> specialAdditionContent;
}
