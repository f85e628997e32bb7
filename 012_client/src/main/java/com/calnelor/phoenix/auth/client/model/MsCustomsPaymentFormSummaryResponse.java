/*
 * Envelope with a code, a message and one customs payment form summary.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 海关缴款书汇总的返回
 */
@Data
public class MsCustomsPaymentFormSummaryResponse {

    private Integer code;

    private String message;

    private MsCustomsPaymentFormSummaryResponseResult result;
}
