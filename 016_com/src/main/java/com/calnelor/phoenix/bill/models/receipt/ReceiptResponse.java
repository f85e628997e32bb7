package com.calnelor.phoenix.bill.models.receipt;

import lombok.Data;

import java.io.Serializable;

/**
 * The receipt service's answer: a code ("RECEIPT000" is success), a message and the merged bills.
 */
@Data
public class ReceiptResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String message;

    private ReceiptResult result;
}
