/*
 * Starts matching for one business number against a list of invoice numbers.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 不经识别发起匹配的请求.
 */
@Data
public class BatchMatchInvoicesObj {

    private String businessNo;
    private List<String> invoiceNos;
}
