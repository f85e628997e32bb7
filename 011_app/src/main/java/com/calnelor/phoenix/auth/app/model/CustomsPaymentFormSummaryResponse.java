/*
 * Envelope whose result is one summary: count, tax amount and effective tax amount.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 海关缴款书汇总的返回
 */
@Data
public class CustomsPaymentFormSummaryResponse {

    private Integer code;

    private String message;

    private CustomsPaymentFormSummaryResponseResult result;
}
