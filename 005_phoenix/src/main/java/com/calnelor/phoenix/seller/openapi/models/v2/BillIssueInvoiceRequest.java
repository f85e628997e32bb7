/*
 * Holds three strings for an invoice issue request: the order number, the tax control device code
 * and the seller taxpayer number.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BillIssueInvoiceRequest {
    /**
     * 订单号
     */
    private String bizOrderNo;
    /**
     * 税控设备编号
     */
    private String terminalCode;
    /**
     * 纳税人识别号
     */
    private String sellerTaxNo;
}
