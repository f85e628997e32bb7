/*
 * Asks for the verification result of one invoice by its id.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 获取查验结果请求.
 */
@Data
public class GetVryDetailsRequest {

    private Long invoiceId;
}
