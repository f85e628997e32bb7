package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 撤销转出的请求.
 */
@Data
public class CancelTurnOutInvoicesRequest {

    /** 发票id */
    private List<String> invoiceIds;
}
