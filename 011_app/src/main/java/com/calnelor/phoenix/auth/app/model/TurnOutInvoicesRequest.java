package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 转出的请求.
 */
@Data
public class TurnOutInvoicesRequest {

    /** 发票id */
    private List<Long> invoiceIds;

    /** 转出备注 */
    private String turnOutRemark;
}
