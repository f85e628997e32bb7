/*
 * Base trade header request: the tenant, schema, retailer, store, supplier, shipping and warehouse
 * fields, plus paging defaults.
 */
package com.calnelor.phoenix.casm.model.otc;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

@Data
public class TradeHeaderSimpleRequest {
    Long tenantId;

    private Long schemaId;

    @NotNull(message = "schemaCode不能为空")
    private String schemaCode;

    @NotNull(message = "retailerCode不能为空")
    @Size(max = 30, message = "retailerCode长度不能超过30")
    private String retailerCode;
    @Size(max = 100, message = "retailerName长度不能超过100")
    private String retailerName;

    @NotNull(message = "storeCode不能为空")
    @Size(max = 30, message = "storeCode长度不能超过30")
    private String storeCode;
    private String storeName;

    @NotNull(message = "supplierCode不能为空")
    @Size(max = 30, message = "supplierCode长度不能超过30")
    private String supplierCode;
    private String supplierName;

    @Size(max = 30, message = "shippedBy长度不能超过30")
    private String shippedBy;
    @Size(max = 30, message = "warehouseCode长度不能超过30")
    private String warehouseCode;

    /**
     * The defaults of page 1 and 20 rows apply when a request leaves them unset.
     */
    private Integer pageNumber = 1;
    private Integer pageSize = 20;
}
