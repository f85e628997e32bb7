package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 退税确认的请求.
 */
@Data
public class BackAuthConfirmRequest {

    /** 发票id */
    private List<Long> invoiceIds;

    /** 税款所属期 */
    private String taxPeriod;
}
