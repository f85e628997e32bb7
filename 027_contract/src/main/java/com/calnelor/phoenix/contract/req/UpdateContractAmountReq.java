/*
 * Holds the old and new sales-bill identifiers plus the new tax rate, invoice and amounts for a
 * contract-amount update; amounts and rates stay strings and are not parsed here.
 */
package com.calnelor.phoenix.contract.req;

import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates accessors, equals, hashCode and toString for the seven fields.
 */
@Data
public class UpdateContractAmountReq implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 原销票号
     */
    private String oldSalesBillId;

    /**
     * 新销票号
     */
    private String newSalesBillId;

    /**
     * 新销票税率
     */
    private String newSalesBillTaxRate;

    /**
     * 票据号
     */
    private String newInvoiceId;

    /**
     * 票据金额
     */
    private String newInvoiceAmount;

    /**
     * 销票总金额
     */
    private String newSalesBillAmount;

    /**
     * 票据类型
     */
    private String receiptType;


}
