/*
 * Batch check request: a type string and the invoices it applies to.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 批量勾选请求.
 */
@Data
public class BatchAuthRequest {

    private String type;
    private List<BatchAuthRequestItem> invoices;
}
