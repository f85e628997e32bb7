/*
 * Envelope with a code, a message and a list of invoice ids.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 发票id集合的返回
 */
@Data
public class MsInvoiceIdResponse {

    private Integer code;

    private String message;

    private List<Long> result;
}
