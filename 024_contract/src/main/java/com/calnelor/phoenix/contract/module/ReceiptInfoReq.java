/*
 * Pairs a receipt number with its amount; Lombok generates accessors.
 */
package com.calnelor.phoenix.contract.module;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReceiptInfoReq implements Serializable {
    private static final long serialVersionUID = 1L;

    private String receiptNo;

    private double amount;
}
