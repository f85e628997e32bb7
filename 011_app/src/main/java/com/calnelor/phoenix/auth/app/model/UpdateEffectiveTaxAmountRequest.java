package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 修改有效税额的请求.
 */
@Data
public class UpdateEffectiveTaxAmountRequest {

    /** 发票id */
    private Long id;

    /** 有效税额 */
    private String effectiveTaxAmount;

    /** 税额 */
    private String taxAmount;
}
