/*
 * A request that groups a tenant id and a type string with nested invoice, receipt and contract
 * request objects. Lombok supplies the accessors.
 */
package com.calnelor.phoenix.contract.module;

import lombok.Data;

import java.io.Serializable;

@Data
public class BudgetPlanReq implements Serializable {


    private static final long serialVersionUID = 1L;

    private String tenantId;
    private String type;
    private InvoiceInfoReq invoiceInfo;
    private ReceiptInfoReq receiptInfo;
    private ContractInfoReq contractInfo;


}
