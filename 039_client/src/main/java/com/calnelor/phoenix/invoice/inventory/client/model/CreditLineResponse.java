/*
 * Holds code, message and the credit-line result; Lombok supplies the accessors.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

import lombok.Data;

/**
 * 授信额度查询的统一返回
 */
@Data
public class CreditLineResponse {

    private Integer code;

    private String message;

    private CreditLineInfo result;
}
